/*
 * Settings contract. The presenter needs a Context. The view shows loading and completion, answers
 * a permission check and has logoutSuccess. The model's logout returns a String through a
 * listener.
 */
package com.elrolio.chaomeng.contract;

import android.content.Context;

import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.base.BaseModel;
import com.elrolio.common.base.BasePresenter;
import com.elrolio.common.base.BaseView;

/**
 * 设置
 */
public interface SettingsContract {

    interface Presenter extends BasePresenter{
        void onUpdate();

        void setContext(Context context);
    }

    interface View extends BaseView{

        /**
         * Returns a boolean, so the caller gets the permission answer back directly.
         */
        boolean requestPermission();

        void onLoading();

        void onComplete();

        void logoutSuccess();
    }

    interface Model extends BaseModel{

        void logout(OnRequestChangeListener<String> listener);
    }

}
