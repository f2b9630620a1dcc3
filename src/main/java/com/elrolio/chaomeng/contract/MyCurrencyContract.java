/*
 * Contract for the paged currency list; the presenter and view add nothing to the shared list
 * contract, so only the model's getMyCurrency belongs to this screen alone.
 */
package com.elrolio.chaomeng.contract;

import com.elrolio.chaomeng.entity.MyCurrencyEntity;
import com.elrolio.chaomeng.interf.BaseListChangeListener;
import com.elrolio.common.base.BaseListContract;
import com.elrolio.common.base.BaseModel;

/**
 * 我的币列表
 */
public interface MyCurrencyContract {
    interface Presenter extends BaseListContract.Presenter{
    }

    interface View<M> extends BaseListContract.View<M>{
    }

    interface Model extends BaseModel{
        /**
         * page is sent with a BaseListChangeListener typed to MyCurrencyEntity.
         */
        void getMyCurrency(int page, BaseListChangeListener<MyCurrencyEntity> listener);
    }
}
