/*
 * Sends the SMS verification request and routes the server's answer. Success toasts the server
 * message. Two special error codes divert the caller into an encode step or an image-code dialog.
 * All other errors and network failures show a toast and report failure. The image-code branch
 * writes the new token into the same VerifyEntity the caller passed, so sending that entity again
 * carries the token. A separate request fetches a fresh image code. Both requests share this
 * class's tag, which cancelRequest passes to RequestApi.
 */
package com.elrolio.chaomeng.model;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.VerifyContract;
import com.elrolio.chaomeng.entity.VerifyEntity;
import com.elrolio.chaomeng.interf.OnImageCodeChangeListener;
import com.elrolio.chaomeng.interf.OnVerifyChangeListener;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SMS code. The server may first ask for the encode step or an image code.
 */
public class VerifyModel implements VerifyContract.Model {

    private final String TAG = VerifyModel.class.getSimpleName();

    //服务器要求先计算校验值（data.key，配合 server_time）
    private static final int CODE_ENCODE = 4011;
    //服务器要求图形验证码（data.image、data.token）
    private static final int CODE_IMAGE = 4012;

    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }

    @Override
    public void onSendVerify(final VerifyEntity entity, final OnVerifyChangeListener l) {
        // Sends the entity's current token, which the CODE_IMAGE branch below overwrites for the
        // next attempt.
        RequestApi.sendVerify(entity.phone, entity.verify, entity.token, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                Notification.showToastMsg(result.status.errorDesc);
                l.onVerifySuccess();
            }

            @Override
            public void onError(HttpResponse result) {
                try {
                    if (result.status.code == CODE_ENCODE) {
                        // Passes the key on with the server time so the caller can compute the
                        // check value. No toast is shown on this path.
                        l.onEncode(new JSONObject(result.data).optString("key"), result.server_time);
                        return;
                    }
                    if (result.status.code == CODE_IMAGE) {
                        // The token pairs the typed code with this image when the entity is sent again.
                        VerifyEntity image = new VerifyEntity();
                        image.fromJson(result.data);
                        entity.token = image.token;
                        Notification.showToastMsg(result.status.errorDesc);
                        l.showImageDialog(image.image);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Notification.showToastMsg(result.status.errorDesc);
                l.onVerifyFailure();
            }

            @Override
            public void onFailure() {
                // A network failure has no server message, so a fixed string resource is shown
                // instead.
                Notification.showToastMsg(R.string.network_anomaly);
                l.onVerifyFailure();
            }
        }, TAG);
    }

    @Override
    public void onRefreshImage(final OnImageCodeChangeListener l) {
        RequestApi.imageCode(new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                try {
                    VerifyEntity entity = new VerifyEntity();
                    // Empty data leaves the new entity's fields null, and onImageSuccess is still
                    // called.
                    entity.fromJson(result.data);
                    l.onImageSuccess(entity);
                } catch (JSONException e) {
                    e.printStackTrace();
                    l.onImageFailure();
                }
            }

            @Override
            public void onError(HttpResponse result) {
                l.onImageFailure();
            }

            @Override
            public void onFailure() {
                l.onImageFailure();
            }
        }, TAG);
    }
}
