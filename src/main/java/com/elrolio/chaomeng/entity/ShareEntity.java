/*
 * Holds share content parsed from JSON, including a numeric type that keeps its previous value,
 * zero on a new instance, when the JSON value is not a whole-number string.
 */
package com.elrolio.chaomeng.entity;

import android.text.TextUtils;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareEntity implements BaseEntity {


    public String title;
    public String content;
    public String img;
    public String url;
    public String img_original;
    public String tao_key;
    public int type = 0;
    public String jump_url;

    @Override
    public void fromJson(String text) throws JSONException {
        if (!TextUtils.isEmpty(text)) {
            JSONObject jb = new JSONObject(text);

            title = jb.optString("title");
            content = jb.optString("content");
            img = jb.optString("img");
            url = jb.optString("url");
            img_original = jb.optString("img_original");
            tao_key = jb.optString("tao_key");
            try {
                // optString turns the JSON number 3 into "3", which parses to 3, but 3.0 or a
                // missing key gives "3.0" or "", which throws NumberFormatException; the catch
                // logs it and type stays unchanged.
                type = Integer.valueOf(jb.optString("type"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            jump_url = jb.optString("jump_url");
        }
    }
}
