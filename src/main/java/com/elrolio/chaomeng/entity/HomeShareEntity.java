/*
 * Reads a single show_recharge string from JSON; empty or null text leaves the field null, while a
 * JSON object without the key sets it to an empty string.
 */
package com.elrolio.chaomeng.entity;

import android.text.TextUtils;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeShareEntity implements BaseEntity {


    public String show_recharge;

    @Override
    public void fromJson(String text) throws JSONException {
        if (!TextUtils.isEmpty(text)) {
            JSONObject jb = new JSONObject(text);
            show_recharge = jb.optString("show_recharge");
        }
    }
}
