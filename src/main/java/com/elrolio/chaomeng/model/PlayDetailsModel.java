/*
 * Sends an exchangeCurrency request for an id and reports the parsed PlayDetailsEntity to an
 * OnRequestChangeListener. Empty data or a parse exception gives onError. On success, the server's
 * status text is toasted after the listener is notified.
 */
package com.elrolio.chaomeng.model;

import android.text.TextUtils;

import com.elrolio.chaomeng.contract.PlayDetailsContract;
import com.elrolio.chaomeng.entity.PlayDetailsEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;

public class PlayDetailsModel implements PlayDetailsContract.Model {


    /**
     * TAG is this model's own class name, so cancelRequest cancels only its requests.
     */
    private final String TAG = PlayDetailsModel.class.getSimpleName();

    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }

    @Override
    public void getExchangeCurrency(String id, final OnRequestChangeListener<PlayDetailsEntity> listener) {
        RequestApi.exchangeCurrency(id, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                // Empty data is treated as an error, not as a success with nothing to show.
                if (TextUtils.isEmpty(result.data)) {
                    listener.onError();
                } else {
                    PlayDetailsEntity entity = new PlayDetailsEntity();
                    try {
                        entity.fromJson(result.data);
                    } catch (Exception e) {
                        listener.onError();
                        e.printStackTrace();
                        // Returning here keeps onSuccess and the toast below from running after a
                        // failed parse.
                        return;
                    }
                    listener.onSuccess(entity);
                    // The status text is toasted on success too, after onSuccess.
                    Notification.showToastMsg(result.status.errorDesc);
                }
            }

            @Override
            public void onError(HttpResponse result) {
                listener.onError();
                Notification.showToastMsg(result.status.errorDesc);
            }

            @Override
            public void onFailure() {
                // onFailure shows no toast, unlike onError above.
                listener.onFailure();
            }
        }, TAG);
    }

}
