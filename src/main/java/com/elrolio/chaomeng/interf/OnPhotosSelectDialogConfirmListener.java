/*
 * Callbacks for a dialog choosing between picking a photo and taking one.
 */
package com.elrolio.chaomeng.interf;

public interface OnPhotosSelectDialogConfirmListener {
        void onSelectPhoto();

        void onTakePicture();
}
