/*
 * Holds the paging info parsed from a JSON object: optInt turns missing keys into 0, and a null or
 * empty string leaves both fields as they were.
 */
package com.elrolio.common.https.entity;

import android.text.TextUtils;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页信息：total 总条数，more 为 1 时还有下一页
 */
public class Paginated implements BaseEntity {
    public int total;

    public int more;

    @Override
    public void fromJson(String json) throws JSONException {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jb = new JSONObject(json);
            total = jb.optInt("total");
            more = jb.optInt("more");
        }
    }
}
