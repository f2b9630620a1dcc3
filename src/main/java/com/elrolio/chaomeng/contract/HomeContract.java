/*
 * Groups the home screen's presenter, view and model. The presenter and view extend the shared
 * list contract. The model loads pages of DollsEntity through a BaseListChangeListener and loads
 * share data through an OnRequestChangeListener. Observer handling comes as a pair,
 * registerObserver and unregisterObserver.
 */
package com.elrolio.chaomeng.contract;

import com.elrolio.chaomeng.entity.DollsEntity;
import com.elrolio.chaomeng.entity.HomeShareEntity;
import com.elrolio.chaomeng.entity.IconEntity;
import com.elrolio.chaomeng.entity.SliderEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.BaseListChangeListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.base.BaseListContract;
import com.elrolio.common.base.BaseModel;

import java.util.ArrayList;

/**
 * 首页
 */
public interface HomeContract {

    interface Presenter extends BaseListContract.Presenter {
        void onUpdate();

        void checkUpdate();

        void onHomeShare();

        void registerObserver();

        void unregisterObserver();
    }

    /**
     * M is the item type handed on to BaseListContract.View.
     */
    interface View<M> extends BaseListContract.View<M> {
        void getSlider(ArrayList<SliderEntity> sliders);

        void shareOrRecharge(IconEntity entity);

        boolean requestPermission();

        void updateUnread(UserEntity unread);

        void shareHome(HomeShareEntity entity);

    }

    interface Model extends BaseModel {
        /**
         * page picks which page of DollsEntity items to load; the items reach the list listener
         * rather than coming back as a return value.
         */
        void getHomeData(int page, BaseListChangeListener<DollsEntity> listener);

        void getHomeShare(OnRequestChangeListener<HomeShareEntity> listener);
    }

}
