/*
 * Maps one currency record's JSON object onto four string fields; missing keys become empty
 * strings.
 */
package com.elrolio.chaomeng.entity;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCurrencyEntity implements BaseEntity {


    public String remark;
    public String wmoney;
    public String create_time;
    public String status;

    @Override
    public void fromJson(String text) throws JSONException {
        // There is no empty-text check here, so text that is not a JSON object throws
        // JSONException to the caller.
        JSONObject jb = new JSONObject(text);

        remark = jb.optString("remark");
        wmoney = jb.optString("wmoney");
        create_time = jb.optString("create_time");
        status = jb.optString("status");
    }
}
