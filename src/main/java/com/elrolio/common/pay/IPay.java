package com.elrolio.common.pay;

import com.elrolio.chaomeng.entity.PayOrderEntity;

/**
 * description: 支付的封装
 */
public interface IPay {

    /**
     * 设置支付成功的回调函数
     *
     * @param handler 回调接口
     */
    void setPayHandler(PayHandler handler);

    /**
     * 支付
     *
     * @param orderStr 已经格式化的订单信息
     */
    void pay(String orderStr);

    /**
     * 使用原始信息形成支付请求
     *
     * @param entity 订单信息实体
     */
    void pay(PayOrderEntity entity);


    /**
     * 支付的回调接口
     */
    interface PayHandler {
        /**
         * 支付成功的操作
         */
        void onPaySuccess();

        /**
         * 支付失败的操作
         */
        void onPayFailure();

        /**
         * 操作的错误信息
         *
         * @param msg 错误的信息
         */
        void onPayErrors(String... msg);
    }

}
