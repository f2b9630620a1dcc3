/*
 * Fills one home-page room entry from the text of a JSON object. optString turns any missing key
 * into an empty string, and text that is not a JSON object throws JSONException.
 */
package com.elrolio.chaomeng.entity;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页的娃娃机房间
 */
public class DollsEntity implements BaseEntity {

    public String roomid;
    public String title;
    public String img;
    public String price;
    public String status; //0 空闲，1 游戏中

    @Override
    public void fromJson(String text) throws JSONException {
        JSONObject jb = new JSONObject(text);

        roomid = jb.optString("roomid");
        title = jb.optString("title");
        img = jb.optString("img");
        price = jb.optString("price");
        status = jb.optString("status");
    }
}
