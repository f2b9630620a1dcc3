package com.tencent.mm.opensdk.modelpay;

/**
 * 微信支付 SDK (WeChat open SDK PayReq) 支付请求的替身
 */
public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
