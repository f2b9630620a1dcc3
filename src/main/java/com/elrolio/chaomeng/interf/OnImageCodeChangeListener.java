/*
 * Callbacks reporting whether an image code loaded, with its data.
 */
package com.elrolio.chaomeng.interf;

import com.elrolio.chaomeng.entity.VerifyEntity;

public interface OnImageCodeChangeListener {
    void onImageSuccess(VerifyEntity data);

    void onImageFailure();
}
