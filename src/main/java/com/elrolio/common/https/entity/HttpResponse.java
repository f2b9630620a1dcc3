/*
 * Response envelope parsed from JSON: data, server_time and login_tips_box are read as strings,
 * while the status and paginated values are passed as JSON text to new Status and Paginated
 * objects.
 */
package com.elrolio.common.https.entity;

import android.text.TextUtils;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse implements BaseEntity {
    public String data;

    public Status status;

    public Paginated paginated;

    public String server_time;

    public String login_tips_box;

    @Override
    public void fromJson(String json) throws JSONException {
        // Null or empty input leaves every field as it was; malformed text throws JSONException to
        // the caller.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jb = new JSONObject(json);

            data = jb.optString("data");

            String statusJson = jb.optString("status");
            status = new Status();
            status.fromJson(statusJson);

            String paginatedJson = jb.optString("paginated");
            paginated = new Paginated();
            paginated.fromJson(paginatedJson);

            server_time = jb.optString("server_time");

            login_tips_box = jb.optString("login_tips_box");
        }

    }
}
