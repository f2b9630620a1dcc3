/*
 * Verification flow callbacks: key with server time, outcome, and image or voice dialog requests.
 */
package com.elrolio.chaomeng.interf;

public interface OnVerifyChangeListener {

    void onEncode(String key, String server_time);

    void onVerifyFailure();

    void onVerifySuccess();

    void showImageDialog(String src);

    void showVoiceDialog(boolean isBuy);

}
