/*
 * Recharge contract whose presenter, view and model are all empty; View extends no base type.
 */
package com.elrolio.chaomeng.contract;

import com.elrolio.common.base.BaseModel;
import com.elrolio.common.base.BasePresenter;

/**
 * 充值
 */
public interface RechargeContract {
    interface Presenter extends BasePresenter{
    }

    interface View{
    }

    interface Model extends BaseModel{
    }
}
