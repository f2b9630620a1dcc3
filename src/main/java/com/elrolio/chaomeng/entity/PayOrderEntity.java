/*
 * Carries the fields needed to start a payment order, copied from a server JSON object; empty or
 * null text leaves every field null.
 */
package com.elrolio.chaomeng.entity;

import android.text.TextUtils;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderEntity implements BaseEntity {


    public String orderInfo;
    public String ordernumber;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;

    @Override
    public void fromJson(String text) throws JSONException {
        if (!TextUtils.isEmpty(text)) {
            JSONObject jb = new JSONObject(text);

            orderInfo = jb.optString("orderInfo");
            ordernumber = jb.optString("ordernumber");
            appid = jb.optString("appid");
            // From here several fields take differently named JSON keys: partnerid reads mch_id,
            // prepayid reads prepay_id, noncestr reads nonce_str and packageValue reads
            // package_value, so renaming either side breaks the mapping.
            partnerid = jb.optString("mch_id");
            prepayid = jb.optString("prepay_id");
            noncestr = jb.optString("nonce_str");
            timestamp = jb.optString("timestamp");
            packageValue = jb.optString("package_value");
            sign = jb.optString("sign");

        }
    }
}
