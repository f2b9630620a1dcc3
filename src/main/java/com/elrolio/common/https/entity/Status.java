/*
 * Parses a response status JSON object into code and errorDesc; a null or empty string changes
 * nothing, a missing code gives 0 and a missing errorDesc gives an empty string through optString.
 */
package com.elrolio.common.https.entity;

import android.text.TextUtils;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应状态：code 为 200 时成功，其余为错误码（如 4026 余额不足），errorDesc 为服务器给出的说明
 */
public class Status implements BaseEntity {
    public int code;

    public String errorDesc;

    @Override
    public void fromJson(String json) throws JSONException {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jb = new JSONObject(json);
            code = jb.optInt("code");
            errorDesc = jb.optString("errorDesc");
        }
    }
}
