/*
 * Takes only record_file_url from a JSON object; with no empty-text check, text that is not a JSON
 * object throws JSONException.
 */
package com.elrolio.chaomeng.entity;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoEntity implements BaseEntity {


    public String record_file_url;

    @Override
    public void fromJson(String text) throws JSONException {
        record_file_url = new JSONObject(text).optString("record_file_url");
    }

}
