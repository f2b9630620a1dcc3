package com.elrolio.chaomeng.interf;

/**
 * Callbacks for the verify flow; the implementer shows the image and voice dialogs.
 */
public interface OnVerifyChangeListener {

    void onEncode(String verify_encoding, String verify);

    void onVerifyFailure();

    void onVerifySuccess();

    void showImageDialog(String src);

    void showVoiceDialog(boolean isBuy);

}
