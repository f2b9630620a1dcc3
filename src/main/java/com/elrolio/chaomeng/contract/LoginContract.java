/*
 * Declares the three roles of the login flow. The presenter accepts phone-and-password login,
 * verification-code sending and a context. The view is told when loading starts, completes and
 * finishes. The model performs the network calls and reports back through OnRequestChangeListener
 * callbacks typed by their result.
 */
package com.elrolio.chaomeng.contract;

import android.content.Context;

import com.elrolio.chaomeng.entity.SyncEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.entity.VerifyEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.base.BaseModel;
import com.elrolio.common.base.BasePresenter;
import com.elrolio.common.base.BaseView;

/**
 * 登录
 */
public interface LoginContract {

    interface Presenter extends BasePresenter {
        void loginPhonePwd(String phone, String pwd);

        void sendVerify(VerifyEntity entity);

        void setContext(Context context);
    }

    interface View extends BaseView {

        void onLoading();

        void onComplete();

        void onFinish();
    }

    interface Model extends BaseModel {

        void loginPhonePwd(String phone, String pwd, OnRequestChangeListener<UserEntity> listener);

        void userPhoneLogin(String mobile, String verify, OnRequestChangeListener<String> listener);

        /**
         * Unlike the other model calls, this takes no listener, so its outcome is not reported
         * back through this interface.
         */
        void refreshInfo();

        void sync_login(SyncEntity entity, OnRequestChangeListener<String> listener);
    }

}
