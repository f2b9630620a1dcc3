/*
 * Describes one payment option parsed from JSON, choosing an icon drawable from the option's key
 * and carrying a selection flag that the parser never touches.
 */
package com.elrolio.chaomeng.entity;

import android.text.TextUtils;

import com.elrolio.chaomeng.R;
import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayEntity implements BaseEntity {


    public String key;
    public String title;
    public String content;
    public String is_authority_icon;
    public String is_other_icon_url;
    public boolean isSelected = false;
    public int resId;

    /**
     * Every instance starts with the default image, so keys other than the two known ones still
     * have an icon.
     */
    public PayEntity() {
        resId = R.drawable.ic_default_img;
    }

    private static final String PAYMENT_KEY_WECHAT = "wechat";
    private static final String PAYMENT_KEY_ALIPAY = "alipay";

    @Override
    public void fromJson(String text) throws JSONException {
        // Empty or null text leaves key null and resId at the default.
        if (!TextUtils.isEmpty(text)) {

            JSONObject jb = new JSONObject(text);

            key = jb.optString("key");
            // optString returns an empty string rather than null for a missing key, so the switch
            // always gets a non-null string; for example "alipay" selects ic_pay_alipay, while ""
            // or "card" keep the default.
            switch (key) {
                case PAYMENT_KEY_WECHAT:
                    resId = R.drawable.ic_pay_wechat;
                    break;
                case PAYMENT_KEY_ALIPAY:
                    resId = R.drawable.ic_pay_alipay;
                    break;
            }

            title = jb.optString("title");
            content = jb.optString("content");
            is_authority_icon = jb.optString("is_authority_icon");
            is_other_icon_url = jb.optString("is_other_icon_url");
        }
    }

}
