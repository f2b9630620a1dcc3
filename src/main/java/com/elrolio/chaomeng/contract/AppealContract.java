/*
 * Declares the appeal screen's three roles: a presenter that takes the appeal fields, a view that
 * receives the resulting AppealEntity, and a model that takes the same fields plus a listener for
 * the result.
 */
package com.elrolio.chaomeng.contract;

import com.elrolio.chaomeng.entity.AppealEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.base.BaseModel;
import com.elrolio.common.base.BasePresenter;
import com.elrolio.common.base.BaseView;

/**
 * 申诉
 */
public interface AppealContract {
    interface Presenter extends BasePresenter {
        /**
         * Takes the same three strings in the same order as Model.getAppeal, but has no listener.
         */
        void getAppeal(String cid, String videourl, String reason);
    }

    interface View extends BaseView {
        void onAppeal(AppealEntity entity);
    }

    interface Model extends BaseModel {
        void getAppeal(String cid, String videourl, String reason, OnRequestChangeListener<AppealEntity> listener);
    }
}
