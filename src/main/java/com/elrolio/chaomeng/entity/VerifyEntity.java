/*
 * Carries the phone, code and image-code token for a verification request, and parses the server's
 * image-code reply into the same fields. Null or empty text is skipped, so the fields keep their
 * current values instead of causing a throw.
 */
package com.elrolio.chaomeng.entity;

import android.text.TextUtils;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码的参数；image、token 为图形验证码的地址和凭证
 */
public class VerifyEntity implements BaseEntity {

    public String phone;
    public String verify;
    public String token;
    public String image;

    @Override
    public void fromJson(String text) throws JSONException {
        if (!TextUtils.isEmpty(text)) {
            JSONObject jb = new JSONObject(text);

            phone = jb.optString("phone");
            verify = jb.optString("verify");
            token = jb.optString("token");
            image = jb.optString("image");
        }
    }
}
