/*
 * Copies five string values from a JSON object into same-named public fields; absent keys yield
 * empty strings, and text that is not a JSON object throws JSONException.
 */
package com.elrolio.chaomeng.entity;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEntity implements BaseEntity {


    public String id;
    public String wid;
    public String title;
    public String img;
    public String ctime;


    @Override
    public void fromJson(String text) throws JSONException {
        JSONObject jb = new JSONObject(text);

        id = jb.optString("id");
        wid = jb.optString("wid");
        title = jb.optString("title");
        img = jb.optString("img");
        ctime = jb.optString("ctime");
    }
}
