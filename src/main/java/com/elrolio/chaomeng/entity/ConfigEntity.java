/*
 * Parses the app configuration JSON and pushes selected values into AppApplication's global store
 * under string keys, so callers read them from there; this object keeps no fields of its own.
 */
package com.elrolio.chaomeng.entity;

import android.text.TextUtils;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigEntity implements BaseEntity {


    @Override
    public void fromJson(String text) throws JSONException {
        // Empty or null text leaves the global store untouched.
        if (!TextUtils.isEmpty(text)) {
            JSONObject jb = new JSONObject(text);

            String api_url = jb.optString("baseacturl");
            String pay_pay_arr = jb.optString("pay_pay_arr");

            // The value read from baseacturl is stored under api_url; missing keys store empty
            // strings, and first_recharge stores 0 when absent.
            AppApplication.set("api_url", api_url);
            AppApplication.set("service_qq", jb.optString("service_qq"));
            AppApplication.set("pay_recharge_arr", pay_pay_arr);
            AppApplication.set("pay_recharge_arr", jb.optString("pay_recharge_arr"));
            AppApplication.set("system_config", jb.optString("system_config"));
            AppApplication.set("first_recharge", jb.optInt("first_recharge"));
            AppApplication.set("rechargehtml",jb.optString("rechargehtml"));
        }
    }
}
