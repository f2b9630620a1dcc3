/*
 * Callbacks for confirming an entered code or refreshing its image.
 */
package com.elrolio.chaomeng.interf;

public interface OnCodeClickListener {

    void onSure(String code);

    void onRefreshImage();
}
