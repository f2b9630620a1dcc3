/*
 * Serializable appeal entity whose fromJson only checks that the text parses as a JSON object and
 * stores no fields.
 */
package com.elrolio.chaomeng.entity;

import com.elrolio.common.base.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppealEntity implements BaseEntity , Serializable {


    @Override
    public void fromJson(String text) throws JSONException {
        JSONObject jb = new JSONObject(text);
    }
}
