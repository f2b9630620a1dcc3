/*
 * Sends the logout request under this class's TAG. On success it shows the server's message, ends
 * the local login through UserEntity.doLogout and then calls the listener with a null value.
 */
package com.elrolio.chaomeng.model;

import com.elrolio.chaomeng.contract.SettingsContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;

/**
 * Model -> 从服务器加载数据
 */
public class SettingsModel implements SettingsContract.Model {
    //获取类名，作为请求的Tag
    private final String TAG = SettingsModel.class.getSimpleName();

    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }

    @Override
    public void logout(final OnRequestChangeListener<String> listener) {
        RequestApi.userLogout(new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                // The local logout runs only on success; on a server error or network failure the
                // listener is told and UserEntity.doLogout is not called.
                Notification.showToastMsg(result.status.errorDesc);
                UserEntity.doLogout();
                listener.onSuccess(null);
            }

            @Override
            public void onError(HttpResponse result) {
                listener.onError();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);
    }
}
