/*
 * Uploads a new avatar and, when the server returns non-empty data, stores the given url as the
 * current user's avatar before reporting success. Empty data, onError and onFailure all report
 * onInformationFailure, and the latter two also show a toast.
 */
package com.elrolio.chaomeng.model;

import android.text.TextUtils;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.MyInfoContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;

public class MyInfoModel implements MyInfoContract.Model {
    /**
     * TAG is this model's own class name, so cancelling here leaves other models' requests alone.
     */
    private final String TAG = MyInfoModel.class.getSimpleName();

    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }

    @Override
    public void onUpload(final String url, final MyInfoContract.onInformationChangeListener listener) {
        // An earlier avatar upload still pending is cancelled before this one starts.
        cancelRequest();
        RequestApi.onUploadAvatar(url, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                if (TextUtils.isEmpty(result.data)) {
                    listener.onInformationFailure();
                } else {
                    // The avatar comes from the url argument, not from the response; the response
                    // only needs to be non-empty.
                    UserEntity entity = UserEntity.getCurUser();
                    entity.avatar = url;
                    // Stored before onInformationSuccess, so the update is done when the listener
                    // runs.
                    AppApplication.getInstance().setCurUser(entity);
                    listener.onInformationSuccess();
                }

            }

            @Override
            public void onError(HttpResponse result) {
                Notification.showToastMsg(result.status.errorDesc);
                listener.onInformationFailure();
            }

            @Override
            public void onFailure() {
                // onFailure has no response text, so a string resource is toasted instead.
                Notification.showToastMsg(R.string.network_request_error);
                listener.onInformationFailure();
            }
        }, TAG);
    }
}
