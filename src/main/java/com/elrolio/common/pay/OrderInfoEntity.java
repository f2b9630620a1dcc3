/*
 * Payment order fields read from JSON, several of them under differently named keys; null or empty
 * input leaves all fields unchanged.
 */
package com.elrolio.common.pay;

import android.text.TextUtils;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoEntity implements BaseEntity {

    public String body;
    public String notify_url;
    public String subject;
    public String total_fee;
    public String ordernumber;
    public String partner;
    public String seller_id;
    public String rsa_private_key;

    @Override
    public void fromJson(String json) throws JSONException {

        if (!TextUtils.isEmpty(json)) {

            JSONObject jsonObject = new JSONObject(json);
            // Key to field mapping: seller to seller_id, productName to subject, productDes to
            // body, money to total_fee, notifyurl to notify_url; a missing key gives an empty
            // string.
            partner = jsonObject.optString("partner");
            seller_id = jsonObject.optString("seller");
            ordernumber = jsonObject.optString("ordernumber");
            subject = jsonObject.optString("productName");
            body = jsonObject.optString("productDes");
            total_fee = jsonObject.optString("money");
            notify_url = jsonObject.optString("notifyurl");
            rsa_private_key = jsonObject.optString("rsa_private_key");
        }
    }
}
