package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信开放 SDK (WeChat open SDK WXAPIFactory) 的替身：没有微信客户端，发出的请求只被记下，
 * 不会支付，也没有回调（getLastReq 供运行或测试查看）
 */
public class WXAPIFactory {

    private static PayReq sLastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                // Always true, even without WeChat installed, whereas the WeChat SDK answers
                // false.
                sLastReq = req;
                return true;
            }
        };
    }

    public static PayReq getLastReq() {
        return sLastReq;
    }
}
