/*
 * Serializable record of a won item and its delivery, filled by copying seventeen same-named
 * string keys from a JSON object; missing keys give empty strings rather than null.
 */
package com.elrolio.chaomeng.entity;

import com.elrolio.common.base.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayDetailsEntity implements BaseEntity,Serializable {


    public String winnerid;
    public String clid;
    public String title;
    public String img;
    public String duihuan;
    public String ctime;
    public String status;
    public String name;
    public String phone;
    public String address;
    public String out_id;
    public String out_name; //快递名字
    public String number;
    public String delivery_descripiton;
    public String delivery_keyword;
    public String delivery_type;
    public String url;

    @Override
    public void fromJson(String text) throws JSONException {
        // There is no empty-text check, so text that is not a JSON object throws JSONException
        // before any field is assigned, leaving the object unchanged.
        JSONObject jb = new JSONObject(text);

        winnerid = jb.optString("winnerid");
        clid = jb.optString("clid");
        title = jb.optString("title");
        img = jb.optString("img");
        duihuan = jb.optString("duihuan");
        ctime = jb.optString("ctime");
        status = jb.optString("status");
        name = jb.optString("name");
        phone = jb.optString("phone");
        address = jb.optString("address");
        out_id = jb.optString("out_id");
        out_name = jb.optString("out_name");
        number = jb.optString("number");
        // The JSON key must match delivery_descripiton exactly as spelled here, or the field
        // silently becomes an empty string.
        delivery_descripiton = jb.optString("delivery_descripiton");
        delivery_keyword = jb.optString("delivery_keyword");
        delivery_type = jb.optString("delivery_type");
        url = jb.optString("url");
    }
}
