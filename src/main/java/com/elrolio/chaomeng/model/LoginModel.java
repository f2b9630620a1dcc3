/*
 * Handles password, verification-code and sync logins, plus a profile refresh for the current
 * user. Each login parses the response into a UserEntity and calls doOnline before notifying the
 * listener; only loginPhonePwd passes the entity on, while the others pass null. refreshInfo has
 * no listener: it copies selected fields onto the current user and broadcasts the change, ignoring
 * errors. All requests use the class-name TAG, so cancelRequest drops only this model's calls.
 */
package com.elrolio.chaomeng.model;

import android.text.TextUtils;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.contract.LoginContract;
import com.elrolio.chaomeng.entity.SyncEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;

import org.json.JSONException;

public class LoginModel implements LoginContract.Model {

    private final String TAG = LoginModel.class.getSimpleName();

    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }

    @Override
    public void loginPhonePwd(String phone, String pwd, final OnRequestChangeListener<UserEntity> listener) {
        RequestApi.loginPhonePwd(phone, pwd, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                // Same as userPhoneLogin: empty data is an error, otherwise the user goes online.
                if (TextUtils.isEmpty(result.data)) {
                    listener.onError();
                } else {
                    UserEntity entity = new UserEntity();
                    try {
                        entity.fromJson(result.data);
                        // doOnline runs before onSuccess, so whatever it does is finished when the
                        // listener reacts.
                        entity.doOnline();
                        listener.onSuccess(entity);
                    } catch (JSONException e) {
                        listener.onError();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpResponse result) {
                // Here the toast comes before onError; userPhoneLogin and sync_login notify first,
                // then toast.
                Notification.showToastMsg(result.status.errorDesc);
                listener.onError();
            }

            @Override
            public void onFailure() {
                // onFailure passes no response, so no toast is shown and only the listener is
                // told.
                listener.onFailure();
            }
        }, TAG);
    }

    @Override
    public void userPhoneLogin(String mobile, String verify, final OnRequestChangeListener<String> listener) {
        RequestApi.userPhoneLogin(mobile, verify, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                if (TextUtils.isEmpty(result.data)) {
                    listener.onError();
                } else {
                    UserEntity entity = new UserEntity();
                    try {
                        entity.fromJson(result.data);
                        entity.doOnline();
                        // The parsed user is not passed on; the listener gets null and only learns
                        // that login succeeded.
                        listener.onSuccess(null);
                    } catch (JSONException e) {
                        listener.onError();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpResponse result) {
                listener.onError();
                Notification.showToastMsg(result.status.errorDesc);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);

    }

    @Override
    public void refreshInfo() {
        RequestApi.refreshInfo(new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                try {
                    // Parsed into a separate entity, so only the fields copied below change on the
                    // current user; its other fields stay as they were.
                    UserEntity info = new UserEntity();
                    info.fromJson(result.data);
                    UserEntity user = AppApplication.getInstance().getCurUser();
                    user.nickname = info.nickname;
                    user.username = info.username;
                    user.avatar = info.avatar;
                    user.wmoney = info.wmoney;
                    user.mobile = info.mobile;
                    user.catch_count = info.catch_count;
                    user.invite_count = info.invite_count;
                    user.tjr = info.tjr;
                    user.msgnum = info.msgnum;

                    // Stored first; notifyChanged then gets UserEntity.getCurUser(), read after
                    // the store.
                    AppApplication.getInstance().setCurUser(user);
                    UserEntity.notifyChanged(UserEntity.getCurUser());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(HttpResponse result) {
            }

            @Override
            public void onFailure() {

            }
        }, TAG);
    }


    @Override
    public void sync_login(SyncEntity entity, final OnRequestChangeListener<String> listener) {
        RequestApi.syncLogin(entity, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                // With empty data, onError is called.
                if (!TextUtils.isEmpty(result.data))
                    try {
                        UserEntity entity = new UserEntity();
                        entity.fromJson(result.data);
                        entity.doOnline();
                        listener.onSuccess(null);
                    } catch (JSONException e) {

                        // A parse failure reports onError without printing the stack trace, unlike
                        // the other logins.
                        listener.onError();
                    }
                else
                    listener.onError();

            }

            @Override
            public void onError(HttpResponse result) {
                // Same order as userPhoneLogin: listener first, then the server's status text as a
                // toast.
                listener.onError();
                Notification.showToastMsg(result.status.errorDesc);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);
    }


}
