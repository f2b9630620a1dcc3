/*
 * Contracts for the "me" screen. The view is told of login, with a UserEntity, and of logout. The
 * presenter adds paired registerObserver and unregisterObserver calls. The model offers paged
 * MyEntity data and play details by room id, each given back through a listener.
 */
package com.elrolio.chaomeng.contract;

import com.elrolio.chaomeng.entity.MyEntity;
import com.elrolio.chaomeng.entity.PlayDetailsEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.BaseListChangeListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.base.BaseModel;
import com.elrolio.common.base.BasePresenter;
import com.elrolio.common.base.BaseView;

/**
 * 我
 */
public interface MyContract {

    interface Presenter extends BasePresenter{
        void registerObserver();

        void unregisterObserver();
    }

    interface View extends BaseView{

        void onLogin(UserEntity entity);

        void onLoginOut();
    }

    interface Model extends BaseModel{

        /**
         * Unlike getPlayDetails, results arrive on a list listener keyed by page.
         */
        void getMyData(int page, BaseListChangeListener<MyEntity> listener);

        void getPlayDetails(String roomId, OnRequestChangeListener<PlayDetailsEntity> listener);
    }

}
