/*
 * Sends an appeal with a cid, video URL and reason, and reports the outcome to an
 * OnRequestChangeListener. It also toasts either the server's status text or a fixed message.
 * Requests carry the class-name TAG, so cancelRequest drops only this model's calls.
 */
package com.elrolio.chaomeng.model;

import com.elrolio.chaomeng.contract.AppealContract;
import com.elrolio.chaomeng.entity.AppealEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;

public class AppealModel implements AppealContract.Model {

    /**
     * TAG is this model's own class name, so cancelRequest cancels only its requests.
     */
    private final String TAG = AppealModel.class.getSimpleName();

    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }

    @Override
    public void getAppeal(String cid, String videourl, String reason, final OnRequestChangeListener<AppealEntity> listener) {
        RequestApi.appeal(cid, videourl, reason, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                // No data is parsed, and onSuccess gets null; an exception thrown by the listener
                // itself is turned into onError.
                try {
                    listener.onSuccess(null);
                } catch (Exception e) {
                    listener.onError();
                    e.printStackTrace();
                }
                // The toast shows the server's status text after either outcome above.
                Notification.showToastMsg(result.status.errorDesc);
            }

            @Override
            public void onError(HttpResponse result) {
                listener.onError();
                Notification.showToastMsg(result.status.errorDesc);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
                // onFailure carries no response, so a fixed text is toasted instead.
                Notification.showToastMsg("网络异常");
            }
        }, TAG);
    }

}
