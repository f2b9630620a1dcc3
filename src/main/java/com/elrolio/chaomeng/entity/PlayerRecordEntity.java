/*
 * Parses one play record or barrage message from the text of a JSON object into public fields.
 * Missing numbers become 0 and missing strings become empty, so playerbtn is 0 when its key is
 * absent.
 */
package com.elrolio.chaomeng.entity;

import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏记录和弹幕
 */
public class PlayerRecordEntity implements BaseEntity {

    public int playerbtn; //1 有录像
    public String clid; //游戏记录ID
    public int vip;
    public String msg;
    public String nickname;
    public String avatar;
    public String ctime;

    @Override
    public void fromJson(String text) throws JSONException {
        JSONObject jb = new JSONObject(text);

        playerbtn = jb.optInt("playerbtn");
        clid = jb.optString("clid");
        vip = jb.optInt("vip");
        msg = jb.optString("msg");
        nickname = jb.optString("nickname");
        avatar = jb.optString("avatar");
        ctime = jb.optString("ctime");
    }
}
