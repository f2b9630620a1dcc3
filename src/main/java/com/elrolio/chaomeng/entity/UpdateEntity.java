/*
 * Parses update information from JSON into a version, a description, a download address and a
 * forced-update flag; empty or null text leaves all fields at their defaults.
 */
package com.elrolio.chaomeng.entity;

import android.text.TextUtils;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateEntity implements BaseEntity {
    //版本名称
    public String version;

    public String updateContent; //更新内容描述

    public String upgradeUrl; //升级组件的地址

    public int isForceUpdate;


    @Override
    public void fromJson(String text) throws JSONException {
        if (!TextUtils.isEmpty(text)) {

            JSONObject jb = new JSONObject(text);
            version = jb.optString("version");
            updateContent = jb.optString("updateContent");
            upgradeUrl = jb.optString("upgradeUrl");
            // A missing or non-numeric isForceUpdate reads as 0.
            isForceUpdate = jb.optInt("isForceUpdate");
        }
    }
}
