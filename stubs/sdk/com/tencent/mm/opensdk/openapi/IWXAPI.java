package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信开放 SDK (WeChat open SDK IWXAPI) 的替身
 */
public interface IWXAPI {

    boolean sendReq(PayReq req);
}
