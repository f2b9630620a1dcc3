/*
 * Reads msg, wmoney and url strings from a JSON object; missing keys become empty strings, and
 * empty or malformed text throws JSONException.
 */
package com.elrolio.common.pay;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderEntity implements BaseEntity {

    public String msg;
    public String wmoney;
    public String url;

    @Override
    public void fromJson(String json) throws JSONException {

        JSONObject jsonObject = new JSONObject(json);
        msg = jsonObject.optString("msg");
        wmoney = jsonObject.optString("wmoney");
        url = jsonObject.optString("url");


    }
}
