/*
 * Contract for a single play's details. The presenter takes an id to exchange, refresh or ship,
 * and needs a Context. The view receives PlayDetailsEntity results. The model offers
 * getExchangeCurrency with a listener.
 */
package com.elrolio.chaomeng.contract;

import android.content.Context;

import com.elrolio.chaomeng.entity.PlayDetailsEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.base.BaseModel;
import com.elrolio.common.base.BasePresenter;
import com.elrolio.common.base.BaseView;

/**
 * 游戏详情
 */
public interface PlayDetailsContract {
    interface Presenter extends BasePresenter{
        void getExchangeCurrency(String id);

        void setContext(Context context);

        void refreshDetails(String id);

        void shipments(String id);
    }

    interface View extends BaseView{
        /**
         * Receives a full PlayDetailsEntity, while getExchange takes no arguments.
         */
        void exchangeCurrency(PlayDetailsEntity details);

        void getExchange();

        void setDetails(PlayDetailsEntity details);
    }

    interface Model extends BaseModel{
       void getExchangeCurrency(String id,OnRequestChangeListener<PlayDetailsEntity> listener);
    }
}
