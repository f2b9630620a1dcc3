/*
 * Parses one slider item from JSON into image, link, type and login-flag fields with no guard for
 * empty text, so invalid text throws JSONException; a missing islogin reads as 0.
 */
package com.elrolio.chaomeng.entity;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SliderEntity implements BaseEntity {

    public String img;
    public String url;
    public String type;
    public int islogin;

    @Override
    public void fromJson(String text) throws JSONException {
        JSONObject jb = new JSONObject(text);

        img = jb.optString("img");
        type = jb.optString("type");
        url = jb.optString("url");
        islogin = jb.optInt("islogin");
    }

}
