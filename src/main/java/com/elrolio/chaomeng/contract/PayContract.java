/*
 * Model-only payment contract. recharge takes an amount, a type, shijian and winnerid and yields a
 * PayOrderEntity. checkOrder takes an order number and a type and yields an OrderEntity. Each
 * result comes back through a listener.
 */
package com.elrolio.chaomeng.contract;

import com.elrolio.chaomeng.entity.PayOrderEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.base.BaseModel;
import com.elrolio.common.pay.OrderEntity;

/**
 * 支付
 */
public interface PayContract {

    interface Model extends BaseModel{
        void recharge(String amount, String type, String shijian,String winnerid,
                      OnRequestChangeListener<PayOrderEntity> listener);

        void checkOrder(String ordernumber, String type,
                        OnRequestChangeListener<OrderEntity> listener);
    }
}
