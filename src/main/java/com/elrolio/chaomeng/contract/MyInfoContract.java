/*
 * Contract for changing user info. The presenter needs a Context and takes Activity results. The
 * view starts intents for a result, answers a permission check and gets a UserEntity. The model
 * uploads by URL and reports back through onInformationChangeListener.
 */
package com.elrolio.chaomeng.contract;

import android.content.Context;
import android.content.Intent;

import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.common.base.BaseModel;
import com.elrolio.common.base.BasePresenter;
import com.elrolio.common.base.BaseView;

/**
 * 更改用户信息
 */
public interface MyInfoContract {

    interface Presenter extends BasePresenter{
        void setContext(Context context);

        void showPhotoDialog();

        void myHeadPortrait();

        /**
         * Takes the same three parameters as Android's Activity.onActivityResult.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

    }

    interface View extends BaseView{
        /**
         * requestCode is an int chosen by the caller, of the kind later seen again in
         * onActivityResult.
         */
        void startIntentActivityForResult(Intent intent, int requestCode);

        boolean requestPermission();

        void onStopAnim();

        void onMainView(UserEntity entity);
    }

    interface Model extends BaseModel{
        void onUpload(String url, onInformationChangeListener listener);
    }

    /**
     * Neither callback carries data, so a caller learns only whether the upload succeeded or
     * failed.
     */
    interface onInformationChangeListener{
        void onInformationSuccess();
        void onInformationFailure();
    }
}
