/*
 * Holds an icon's image URL, size and show flag parsed from JSON, and skips parsing entirely for
 * empty or null text.
 */
package com.elrolio.chaomeng.entity;

import android.text.TextUtils;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class IconEntity implements BaseEntity {


    public String url;
    public float w;
    public float h;
    public String show;

    @Override
    public void fromJson(String text) throws JSONException {
        if (!TextUtils.isEmpty(text)) {
            JSONObject jb = new JSONObject(text);

            url = jb.optString("url");
            // optInt truncates fractional sizes before they are widened to float, so a JSON width
            // of 12.7 becomes 12.0.
            w = jb.optInt("w");
            h = jb.optInt("h");
            show = jb.optString("show");
        }
    }
}
