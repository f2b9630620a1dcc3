/*
 * Builds a WeChat Pay request from the prepay fields of an order entity and sends it through the
 * WeChat open SDK, using the app id from ThirdConfig for both the API object and the request.
 */
package com.elrolio.common.pay;

import android.content.Context;

import com.elrolio.chaomeng.config.ThirdConfig;
import com.elrolio.chaomeng.entity.PayOrderEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class Wechat implements IPay {

    private IWXAPI mApi;

    public Wechat(Context context) {
        mApi = WXAPIFactory.createWXAPI(context, ThirdConfig.WECHAT_APP_ID);
    }

    /**
     * 微信的支付结果由微信回调页返回，不经过这里
     */
    @Override
    public void setPayHandler(PayHandler handler) {
    }

    /**
     * 微信支付需要服务器返回的预支付参数，见 pay(PayOrderEntity)
     */
    @Override
    public void pay(String orderStr) {
    }

    @Override
    public void pay(PayOrderEntity entity) {
        PayReq req = new PayReq();
        req.appId = ThirdConfig.WECHAT_APP_ID;
        req.partnerId = entity.partnerid;
        req.prepayId = entity.prepayid;
        req.nonceStr = entity.noncestr;
        req.timeStamp = entity.timestamp;
        req.packageValue = entity.packageValue;
        // sign is passed through unchanged, not computed here, so it has to match the other fields
        // exactly as the server produced them.
        req.sign = entity.sign;
        mApi.sendReq(req);
    }
}
