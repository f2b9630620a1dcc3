/*
 * Parses one room payload into lists of records, barrage messages, players and direction commands,
 * plus the room's scalar fields. Each element of a nested array is handed to that entity's own
 * fromJson. An absent array leaves its list empty, and an absent entity object leaves entity null.
 * Parsing only appends to the lists, so each payload needs a fresh instance or the earlier items
 * stay in place.
 */
package com.elrolio.chaomeng.entity;

import com.elrolio.common.base.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间详情、开始游戏和房间轮询的数据
 */
public class RoomDetailsEntity implements BaseEntity {

    public ArrayList<PlayerRecordEntity> records = new ArrayList<>(); //游戏记录
    public ArrayList<PlayerRecordEntity> barrageList = new ArrayList<>(); //弹幕，最新的在前
    public ArrayList<UserEntity> userList = new ArrayList<>(); //房间内的玩家
    public UserEntity entity; //当前游戏的玩家
    public ArrayList<String> direction1 = new ArrayList<>(); //方向指令：前、右、后、左
    public ArrayList<String> direction2 = new ArrayList<>();
    public String title;
    public String showimg;
    public String price;
    public String play_price;
    public String video_url_1;
    public String video_url_2;
    public String musicurl;
    public String isself; //1 自己在游戏
    public String count; //房间人数
    public String playing; //1 游戏中
    public String winner; //1 抓中，2 未抓中，3 等待结果
    public String url; //房间 WebSocket 地址
    public String token; //游戏凭证
    public String camera_url; //推流地址
    public String wmoney;
    public String ttl; //游戏时长（秒）

    @Override
    public void fromJson(String text) throws JSONException {
        JSONObject jb = new JSONObject(text);

        // Either array may be missing, in which case nothing is added. An exception from one
        // element propagates, leaving only the fields parsed before it filled.
        readRecords(jb.optJSONArray("records"), records);
        readRecords(jb.optJSONArray("barrageList"), barrageList);
        JSONArray users = jb.optJSONArray("userList");
        if (users != null) {
            for (int i = 0; i < users.length(); i++) {
                UserEntity user = new UserEntity();
                // getString yields the element's JSON text, which UserEntity.fromJson then parses
                // again.
                user.fromJson(users.getString(i));
                userList.add(user);
            }
        }
        JSONObject player = jb.optJSONObject("entity");
        if (player != null) {
            entity = new UserEntity();
            // The object is turned back into text because fromJson takes a string.
            entity.fromJson(player.toString());
        }
        // Array order is kept, so indexes 0 to 3 line up with the directions listed on the field.
        readStrings(jb.optJSONArray("direction1"), direction1);
        readStrings(jb.optJSONArray("direction2"), direction2);
        title = jb.optString("title");
        showimg = jb.optString("showimg");
        price = jb.optString("price");
        play_price = jb.optString("play_price");
        video_url_1 = jb.optString("video_url_1");
        video_url_2 = jb.optString("video_url_2");
        musicurl = jb.optString("musicurl");
        isself = jb.optString("isself");
        count = jb.optString("count");
        playing = jb.optString("playing");
        winner = jb.optString("winner");
        url = jb.optString("url");
        token = jb.optString("token");
        camera_url = jb.optString("camera_url");
        wmoney = jb.optString("wmoney");
        ttl = jb.optString("ttl");
    }

    /**
     * Appends to the list rather than replacing it. An element that PlayerRecordEntity.fromJson
     * cannot parse throws JSONException out of the whole fromJson.
     */
    private static void readRecords(JSONArray array, ArrayList<PlayerRecordEntity> list) throws JSONException {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                PlayerRecordEntity record = new PlayerRecordEntity();
                record.fromJson(array.getString(i));
                list.add(record);
            }
        }
    }

    /**
     * Uses optString for each index in range, so this loop itself throws no checked JSONException.
     */
    private static void readStrings(JSONArray array, ArrayList<String> list) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
    }
}
