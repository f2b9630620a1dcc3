/*
 * Stand-in for the game server (stubs/): the HTTP API that RequestApi calls, the room web socket that
 * steers the claw, the web pages WebAct opens, the QiNiu upload target and the payment notify URL.
 * One okhttp MockWebServer with one Dispatcher; all state lives in plain in-memory maps.
 */
package com.elrolio.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

    /** Socket ops in the app's order front, right, back, left; camera 2 looks from the side. */
    private static final List<String> OPS = Arrays.asList("up", "right", "down", "left");
    private static final List<String> OPS2 = Arrays.asList("right", "down", "left", "up");
    private static final int[] DX = {0, 1, 0, -1}, DY = {1, 0, -1, 0};
    /** Where the prize lies in every machine; the claw starts at 0,0 on a 5x5 grid. */
    public static final int PRIZE_X = 1, PRIZE_Y = 1;
    private static final String[] TITLES = {"小熊", "兔子", "小黄鸭", "企鹅", "小猪", "海豚", "恐龙", "熊猫"};

    private final MockWebServer mServer = new MockWebServer();
    private final Random mRandom = new Random();
    private final Map<String, User> mUsers = new LinkedHashMap<>();
    private final Map<String, String> mSessions = new HashMap<>(); // sid -> uid
    private final Map<String, String> mInbox = new HashMap<>(); // phone -> SMS code
    private final Map<String, String> mKeys = new HashMap<>(); // phone -> encode key + server time
    private final Map<String, Integer> mSent = new HashMap<>(); // phone -> codes sent
    private final Map<String, String> mCaptchas = new HashMap<>(); // token -> image code
    private final Map<String, Room> mRooms = new LinkedHashMap<>();
    private final Map<String, JSONObject> mGames = new HashMap<>(); // clid -> record
    private final Map<String, JSONObject> mDolls = new LinkedHashMap<>(); // winnerid -> caught doll
    private final Map<String, JSONObject> mOrders = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>(); // QiNiu key -> bytes
    private String mBase, mSid, mMsg, mNow, mCaptcha;
    private JSONObject mPaginated;
    private int mSeq = 1000;
    private long mLastBarrage;

    static class User {
        String uid, nickname, avatar, mobile = "", openid = "", pwd = "", tjr = "", name = "", phone = "", address = "";
        int coins = 100, vip, invites, unread;
        boolean recharged;
        final List<String> tips = new ArrayList<>(), msgs = new ArrayList<>();
        final List<JSONObject> log = new ArrayList<>(), games = new ArrayList<>(); // newest first
    }

    static class Room {
        String id, title, player, token = "", clid, winner = "", result = "";
        int price, x, y;
        boolean vipOnly, over = true;
        final Map<String, WebSocket> sockets = new HashMap<>(); // uid -> socket that said "c"
        final Map<String, Long> viewers = new LinkedHashMap<>(); // uid -> last poll
        final List<JSONObject> records = new ArrayList<>(), barrages = new ArrayList<>();
    }

    static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg, Object... data) {
            super(msg);
            this.code = code;
            this.data = data.length > 0 ? data[0] : "";
        }
    }

    /** Starts the server here and points the app at it (system property chaomeng.server). */
    public static GameServer start() {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        final GameServer s = new GameServer();
        try {
            s.mServer.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return s.dispatch(request);
                }
            });
            s.mServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.mBase = s.mServer.url("/").toString();
        System.setProperty("chaomeng.server", s.mBase);
        for (int i = 0; i < TITLES.length; i++) {
            Room r = new Room();
            r.id = String.valueOf(i + 1);
            r.title = TITLES[i] + "娃娃机";
            r.price = 10 * (1 + i % 3);
            r.vipOnly = i == 2;
            s.mRooms.put(r.id, r);
        }
        return s;
    }

    public String url() {
        return mBase;
    }

    public void shutdown() {
        try {
            mServer.shutdown();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---- hooks for tests and runs; "who" is a uid, a phone or a WeChat openid ----

    /** The SMS inbox: the last code "sent" to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return mInbox.get(phone);
    }

    /** The code drawn on the newest image captcha. */
    public synchronized String captchaCode() {
        return mCaptcha;
    }

    public synchronized int coins(String who) {
        return find(who).coins;
    }

    public synchronized void setCoins(String who, int coins) {
        find(who).coins = coins;
    }

    public synchronized void setVip(String who, boolean vip) {
        find(who).vip = vip ? 1 : 0;
    }

    public synchronized void setPassword(String who, String pwd) {
        find(who).pwd = pwd;
    }

    /** The user's next response carries this as login_tips_box. */
    public synchronized void addTip(String who, String html) {
        find(who).tips.add(html);
    }

    /** Sets a caught doll's status ("1" shipped also names the courier). */
    public synchronized void markDoll(String winnerid, String status) throws JSONException {
        JSONObject d = mDolls.get(winnerid).put("status", status);
        if ("1".equals(status)) d.put("out_name", "顺丰速运").put("out_id", "SF" + winnerid).put("delivery_keyword", "已发货");
    }

    /**
     * Plays a whole game as the room socket would see it (pays, grabs over the prize or beside it)
     * and answers the game's clid; a catch gives the user a doll.
     */
    public synchronized String play(String who, String roomid, boolean caught) throws JSONException {
        startGame(who, roomid);
        Room r = mRooms.get(roomid);
        r.x = caught ? PRIZE_X : 0;
        r.y = caught ? PRIZE_Y : 0;
        op(r, null, obj("do", "go", "uid", find(who).uid, "token", r.token));
        return r.clid;
    }

    /** Starts a game (pays) and leaves it without a result, as an app closed mid-game does. */
    public synchronized void startGame(String who, String roomid) throws JSONException {
        User u = find(who);
        Room r = mRooms.get(roomid);
        r.sockets.put(u.uid, null);
        start(r, u);
        r.sockets.remove(u.uid);
    }

    private User find(String who) {
        for (User u : mUsers.values()) {
            if (who.equals(u.uid) || who.equals(u.mobile) || who.equals(u.openid)) return u;
        }
        throw new IllegalArgumentException("no user " + who);
    }

    // ---- dispatch ----

    private synchronized MockResponse dispatch(RecordedRequest req) {
        String path = req.getRequestUrl().encodedPath().substring(1);
        try {
            if (path.startsWith("ws/") && mRooms.containsKey(path.substring(3))) {
                return new MockResponse().withWebSocketUpgrade(new RoomSocket(mRooms.get(path.substring(3))));
            }
            // The raw request body is stored as the file under the key query value, and no token
            // is checked. QiNiu differs: its form upload is a multipart post and is rejected
            // without a valid upload token.
            if (path.equals("qiniu/upload")) {
                String key = req.getRequestUrl().queryParameter("key");
                mFiles.put(key, req.getBody().readByteArray());
                return new MockResponse().setBody(obj("key", key).toString());
            }
            byte[] file = file(path);
            if (file != null) return new MockResponse().setBody(new Buffer().write(file));
            Map<String, String> p = params(req);
            User u = session(req, p);
            // Any request that names a known out_trade_no marks that order paid, with no signature
            // checked, whereas Alipay signs each notify and the receiver verifies it. An unknown
            // order answers fail.
            if (path.equals("pay/notify")) {
                JSONObject o = mOrders.get(p.get("out_trade_no"));
                if (o != null) o.put("paid", true);
                return new MockResponse().setBody(o != null ? "success" : "fail");
            }
            if (path.startsWith("h5/")) {
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody(page(path.substring(3), u, p, "POST".equals(req.getMethod())));
            }
            mNow = String.valueOf(System.currentTimeMillis() / 1000);
            mMsg = "成功";
            mPaginated = null;
            int code = 200;
            Object data;
            try {
                data = api(path, u, p);
            } catch (Fail f) {
                code = f.code;
                mMsg = f.getMessage();
                data = f.data;
            }
            JSONObject env = obj("status", obj("code", code, "errorDesc", mMsg), "data", data,
                    "server_time", mNow, "paginated", mPaginated);
            if (u != null && !u.tips.isEmpty()) env.put("login_tips_box", u.tips.remove(0));
            return new MockResponse().setBody(env.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
    }

    private Map<String, String> params(RecordedRequest req) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String name : req.getRequestUrl().queryParameterNames()) p.put(name, req.getRequestUrl().queryParameter(name));
        for (String pair : req.getBody().readUtf8().split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    /** The user of the user-session header's sid (or of a page form's sid field). */
    private User session(RecordedRequest req, Map<String, String> p) {
        mSid = p.get("sid");
        try {
            mSid = new JSONObject(req.getHeader("user-session")).optString("sid", mSid);
        } catch (Exception ignored) {
        }
        String uid = mSid == null ? null : mSessions.get(mSid);
        return uid == null ? null : mUsers.get(uid);
    }

    private Object api(String path, User u, Map<String, String> p) throws JSONException {
        switch (path) {
            case "app/config":
                return obj("system_config", obj("version", "2.0.0", "updateContent", "修复已知问题",
                                "upgradeUrl", mBase + "apk/chaomeng.apk", "isForceUpdate", 0).toString(),
                        "pay_recharge_arr", new JSONArray().put(obj("key", "alipay", "title", "支付宝"))
                                .put(obj("key", "wechat", "title", "微信支付")),
                        "baseacturl", mBase.substring(0, mBase.length() - 1), "service_qq", "800012345",
                        "first_recharge", u == null || !u.recharged ? 1 : 0, "rechargehtml", "<p>首充送 20 币</p>");
            case "home/list":
                return home(u, Integer.parseInt(p.get("page")));
            case "home/share":
                return obj("show_recharge", showRecharge(u));
            case "sms/send":
                return sendSms(p.get("phone"), p.get("verify"), p.get("token"));
            case "sms/captcha":
                return captcha();
            case "user/login_code": {
                String phone = p.get("mobile"), code = mInbox.get(phone);
                if (code == null || !code.equals(p.get("verify"))) throw new Fail(4002, "验证码错误");
                mInbox.remove(phone);
                User user = byKey(phone, null);
                if (user == null) {
                    user = newUser("用户" + phone.substring(phone.length() - 4), "");
                    user.mobile = phone;
                }
                return login(user);
            }
            case "user/login_pwd": {
                User user = byKey(p.get("phone"), null);
                if (user == null || user.pwd.isEmpty() || !user.pwd.equals(p.get("pwd"))) throw new Fail(4003, "手机号或密码错误");
                return login(user);
            }
            case "user/sync_login": {
                String openid = p.get("openid");
                if (openid == null || openid.isEmpty()) throw new Fail(4001, "授权信息有误");
                User user = byKey(null, openid);
                if (user == null) {
                    user = newUser(p.get("nickname"), p.get("avatar"));
                    user.openid = openid;
                }
                return login(user);
            }
            case "room/detail":
                return detail(room(p), u);
            case "room/refresh":
                return refresh(room(p), u, p.get("time"));
            case "game/video":
                game(p.get("clid"));
                return obj("record_file_url", mBase + "video/" + p.get("clid") + ".mp4");
        }
        if (u == null) throw new Fail(4010, "请先登录");
        switch (path) {
            case "user/info":
                return user(u);
            case "user/logout":
                mSessions.remove(mSid);
                mMsg = "已退出登录";
                return "";
            case "user/avatar":
                u.avatar = p.get("avatar");
                return obj("avatar", u.avatar);
            case "user/coins":
                return page(u.log, Integer.parseInt(p.get("page")), 10);
            case "upload/token":
                // The token handed out is just the upload URL, not a signed QiNiu upload token,
                // and url is the prefix under which file() later serves the stored bytes back.
                return obj("token", mBase + "qiniu/upload", "url", mBase + "qiniu/files/");
            case "pay/recharge":
                return recharge(u, p);
            case "pay/check": {
                JSONObject o = mOrders.get(p.get("ordernumber"));
                if (o == null || !u.uid.equals(o.getString("uid"))) throw new Fail(4072, "订单不存在");
                if (!o.optBoolean("paid")) throw new Fail(4073, "订单未支付");
                if (!o.optBoolean("credited")) {
                    int coins = (int) (o.getDouble("money") * 10);
                    o.put("credited", true);
                    u.recharged = true;
                    u.coins += coins;
                    log(u, "+" + coins, "充值", "1");
                }
                return obj("msg", "充值成功", "wmoney", String.valueOf(u.coins));
            }
            case "doll/list":
                return page(dolls(u, null), Integer.parseInt(p.get("page")), 10);
            case "doll/detail":
                return doll(u, p.get("id"));
            case "doll/exchange": {
                JSONObject d = doll(u, p.get("id"));
                if (!"0".equals(d.getString("status"))) throw new Fail(4051, "该娃娃不能兑换");
                d.put("status", "3");
                u.coins += d.getInt("duihuan");
                log(u, "+" + d.getString("duihuan"), "兑换 " + d.getString("title"), "1");
                mMsg = "兑换成功";
                return d;
            }
            case "game/appeal":
                game(p.get("cid")).put("appeal", p.get("reason"));
                mMsg = "申诉已提交";
                return obj("cid", p.get("cid"));
            case "room/start":
                return start(room(p), u);
            case "room/barrage": {
                Room r = room(p);
                mLastBarrage = Math.max(System.currentTimeMillis(), mLastBarrage + 1);
                JSONObject b = record(u, p.get("msg")).put("ctime", String.valueOf(mLastBarrage));
                r.barrages.add(b);
                return b;
            }
            case "room/over": {
                Room r = room(p);
                if (u.uid.equals(r.player)) {
                    r.player = null;
                    r.over = true;
                    r.winner = r.result = "";
                }
                return detail(r, u);
            }
        }
        throw new Fail(4004, "未知接口 " + path);
    }

    private static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    // ---- users ----

    private User newUser(String nickname, String avatar) {
        User u = new User();
        u.uid = String.valueOf(++mSeq);
        u.nickname = nickname == null ? "" : nickname;
        u.avatar = avatar == null ? "" : avatar;
        mUsers.put(u.uid, u);
        return u;
    }

    private User byKey(String mobile, String openid) {
        for (User u : mUsers.values()) {
            if (u.mobile.equals(mobile) || u.openid.equals(openid)) return u;
        }
        return null;
    }

    private JSONObject login(User u) throws JSONException {
        String sid = Long.toHexString(mRandom.nextLong());
        mSessions.put(sid, u.uid);
        return user(u).put("sid", sid);
    }

    private JSONObject user(User u) throws JSONException {
        return obj("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "mobile", u.mobile,
                "wmoney", String.valueOf(u.coins), "catch_count", String.valueOf(dolls(u, null).size()),
                "invite_count", String.valueOf(u.invites), "tjr", u.tjr, "msgnum", u.unread, "vip", u.vip,
                "show_recharge", showRecharge(u));
    }

    private String showRecharge(User u) {
        return u == null || !u.recharged ? "1" : "0";
    }

    private void log(User u, String coins, String remark, String status) throws JSONException {
        u.log.add(0, obj("remark", remark, "wmoney", coins, "create_time", time(), "status", status));
    }

    // ---- SMS code: the encode step each time, an image captcha once a phone has had 3 codes ----

    private Object sendSms(String phone, String verify, String token) throws JSONException {
        int sent = mSent.containsKey(phone) ? mSent.get(phone) : 0;
        if (sent >= 3) {
            String code = token == null ? null : mCaptchas.remove(token);
            if (code == null || !code.equalsIgnoreCase(verify)) {
                throw new Fail(4012, code == null ? "请输入图形验证码" : "图形验证码错误", captcha());
            }
        } else {
            String key = mKeys.remove(phone);
            if (key == null) {
                key = Long.toHexString(mRandom.nextLong());
                mKeys.put(phone, key + mNow);
                throw new Fail(4011, "请先校验", obj("key", key));
            }
            if (!md5(key).equals(verify)) throw new Fail(4013, "校验失败");
        }
        mSent.put(phone, sent + 1);
        // No message is texted: the four-digit code only waits in mInbox, where smsCode and
        // user/login_code read it. An SMS gateway would deliver it to the phone.
        mInbox.put(phone, String.valueOf(1000 + mRandom.nextInt(9000)));
        mMsg = "验证码已发送";
        return obj("phone", phone);
    }

    private JSONObject captcha() throws JSONException {
        String token = Long.toHexString(mRandom.nextLong());
        mCaptcha = String.valueOf(1000 + mRandom.nextInt(9000));
        mCaptchas.put(token, mCaptcha);
        return obj("image", mBase + "captcha/" + token + ".png", "token", token);
    }

    /** EncodeUtils.MINE on the server side: MD5 hex of key + server time. */
    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- rooms and games ----

    private Room room(Map<String, String> p) {
        Room r = mRooms.get(p.get("roomid"));
        if (r == null) throw new Fail(4040, "房间不存在");
        return r;
    }

    private String img(String name) {
        return mBase + "img/" + name + ".png";
    }

    /**
     * MockWebServer speaks only HTTP, so no stream plays from these RTMP URLs; they only carry the
     * room or user stream name.
     */
    private String live(String stream) {
        return mBase.replace("http:", "rtmp:") + "live/" + stream;
    }

    private JSONObject home(User u, int page) throws JSONException {
        List<JSONObject> rooms = new ArrayList<>();
        for (Room r : mRooms.values()) {
            rooms.add(obj("roomid", r.id, "title", r.title, "img", img("room" + r.id), "price", String.valueOf(r.price),
                    "status", r.over ? "0" : "1"));
        }
        return obj("wawa_list", page(rooms, page, 6),
                "slider", new JSONArray().put(obj("img", img("slider1"), "url", "/h5/invitation", "islogin", 1))
                        .put(obj("img", img("slider2"), "url", "/h5/questions", "islogin", 0)),
                "icon", obj("url", img("icon"), "w", 60, "h", 60, "show", "1"),
                "msgnum", u == null ? 0 : u.unread, "show_recharge", showRecharge(u));
    }

    private JSONObject detail(Room r, User u) throws JSONException {
        boolean self = u != null && u.uid.equals(r.player) && !r.over;
        return obj("roomid", r.id, "title", r.title, "showimg", img("room" + r.id), "price", String.valueOf(r.price),
                "video_url_1", live(r.id + "_1"), "video_url_2", live(r.id + "_2"), "musicurl", mBase + "music/room" + r.id + ".wav",
                "records", new JSONArray(r.records.subList(0, Math.min(10, r.records.size()))),
                "isself", self ? "1" : "0", "playing", r.over ? "0" : "1");
    }

    /**
     * The first start only names the room socket; once the app's socket has said "c" the next start
     * takes the price and answers the game token. The player's own unfinished game is resumed.
     */
    private JSONObject start(Room r, User u) throws JSONException {
        JSONObject d = obj("url", mBase.replace("http:", "ws:") + "ws/" + r.id);
        if (r.over || !u.uid.equals(r.player)) {
            if (!r.over) throw new Fail(4030, "有人正在游戏");
            if (r.vipOnly && u.vip == 0) throw new Fail(4062, "VIP专属房间");
            if (u.coins < r.price) throw new Fail(4026, "游戏币不足");
            if (!r.sockets.containsKey(u.uid)) return d;
            u.coins -= r.price;
            log(u, "-" + r.price, "游戏 " + r.title, "0");
            r.player = u.uid;
            r.over = false;
            r.winner = r.result = "";
            r.x = r.y = 0;
            r.token = Long.toHexString(mRandom.nextLong());
            r.clid = String.valueOf(++mSeq);
        }
        return d.put("token", r.token).put("direction1", new JSONArray(OPS)).put("direction2", new JSONArray(OPS2))
                .put("ttl", "33").put("wmoney", String.valueOf(u.coins)).put("play_price", String.valueOf(r.price))
                .put("camera_url", live("u" + u.uid));
    }

    /** The 500 ms poll. After the grab the player's polls report "3" once, then the result once. */
    private JSONObject refresh(Room r, User u, String time) throws JSONException {
        long now = System.currentTimeMillis(), since = time == null ? 0 : Long.parseLong(time);
        if (u != null) r.viewers.put(u.uid, now);
        r.viewers.values().removeIf(t -> now - t > 5000);
        JSONArray users = new JSONArray();
        for (String id : r.viewers.keySet()) if (users.length() < 3) users.put(record(mUsers.get(id), ""));
        JSONArray barrages = new JSONArray();
        for (int i = r.barrages.size() - 1; i >= 0 && barrages.length() < 10; i--) {
            if (r.barrages.get(i).getLong("ctime") > since) barrages.put(r.barrages.get(i));
        }
        boolean self = u != null && u.uid.equals(r.player);
        String winner = "";
        if (self && r.over) {
            winner = r.winner;
            r.winner = "3".equals(winner) ? r.result : "";
        }
        JSONObject d = obj("userList", users, "count", String.valueOf(r.viewers.size()), "barrageList", barrages,
                "playing", r.over ? "0" : "1", "winner", winner, "isself", self ? "1" : "0");
        if (!r.over) d.put("entity", record(mUsers.get(r.player), "").put("video_url", live("u" + r.player)));
        return d;
    }

    private JSONObject record(User u, String msg) throws JSONException {
        return obj("nickname", u.nickname, "avatar", u.avatar, "vip", u.vip, "msg", msg);
    }

    /** A room socket op: "c" connects, direction ops move the claw, "go" grabs and ends the game. */
    private synchronized void op(Room r, WebSocket ws, JSONObject op) throws JSONException {
        String act = op.optString("do"), uid = op.optString("uid");
        if ("c".equals(act)) {
            if (mUsers.containsKey(uid)) r.sockets.put(uid, ws);
            ws.send(mUsers.containsKey(uid) ? "{\"status\":\"1\"}" : "{\"status\":\"0\"}");
            return;
        }
        if (r.over || !uid.equals(r.player) || !r.token.equals(op.optString("token"))) return;
        int i = OPS.indexOf(act);
        if (i >= 0 && !"0".equals(op.optString("t"))) {
            r.x = Math.max(0, Math.min(4, r.x + DX[i]));
            r.y = Math.max(0, Math.min(4, r.y + DY[i]));
        }
        if (!"go".equals(act)) return;
        User u = mUsers.get(uid);
        // Whether the grab catches is decided only by the claw's cell on the 5x5 grid; no machine
        // reports a result.
        boolean caught = r.x == PRIZE_X && r.y == PRIZE_Y;
        r.over = true;
        r.winner = "3";
        r.result = caught ? "1" : "2";
        r.sockets.remove(uid);
        JSONObject rec = record(u, caught ? "抓中了" + r.title : "没抓中").put("playerbtn", 1).put("clid", r.clid).put("ctime", time());
        r.records.add(0, rec);
        mGames.put(r.clid, rec);
        u.games.add(0, obj("clid", r.clid, "title", r.title, "ctime", rec.getString("ctime"), "img", img("room" + r.id),
                "caught", caught));
        if (caught) {
            String id = String.valueOf(++mSeq);
            mDolls.put(id, obj("id", id, "winnerid", id, "uid", uid, "clid", r.clid, "wid", r.id, "title", r.title,
                    "img", img("room" + r.id), "duihuan", String.valueOf(r.price), "ctime", time(), "status", "0",
                    "number", "1", "delivery_descripiton", "可申请发货或兑换游戏币", "delivery_keyword", "可发货",
                    "delivery_type", "0"));
            u.msgs.add(0, "你在" + r.title + "抓中了娃娃");
            u.unread++;
        }
    }

    private JSONObject game(String clid) {
        JSONObject rec = clid == null ? null : mGames.get(clid);
        if (rec == null) throw new Fail(4041, "记录不存在");
        return rec;
    }

    /** The user's caught dolls, newest first; with a status only those in it. */
    private List<JSONObject> dolls(User u, String status) throws JSONException {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject d : mDolls.values()) {
            if (u.uid.equals(d.getString("uid")) && (status == null || status.equals(d.getString("status")))) mine.add(0, d);
        }
        return mine;
    }

    private JSONObject doll(User u, String id) throws JSONException {
        JSONObject d = id == null ? null : mDolls.get(id);
        if (d == null || !u.uid.equals(d.getString("uid"))) throw new Fail(4041, "记录不存在");
        return d;
    }

    private JSONArray page(List<JSONObject> all, int page, int size) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) list.put(all.get(i));
        mPaginated = obj("total", all.size(), "more", page * size < all.size() ? 1 : 0);
        return list;
    }

    private static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ---- payment: an order is paid only when the payer's notify arrives ----

    private JSONObject recharge(User u, Map<String, String> p) throws JSONException {
        String money = p.get("money"), type = p.get("type"), no = "CM" + (++mSeq);
        if (money == null || !money.matches("[1-9]\\d*(\\.\\d+)?")) throw new Fail(4070, "金额有误");
        mOrders.put(no, obj("uid", u.uid, "money", money));
        if ("alipay".equals(type)) {
            // The order string carries no sign, which Alipay's order strings need, so no Alipay
            // payment can complete from it; the order only becomes paid through a pay/notify
            // request.
            return obj("ordernumber", no, "orderInfo", "out_trade_no=" + no + "&notify_url=" + mBase + "pay/notify&total_fee=" + money);
        }
        // The appid is fixed and the prepay_id is made up from the order number. A WeChat Pay app
        // request also needs partnerid, noncestr, timestamp and sign, which this answer lacks.
        return obj("ordernumber", no, "appid", "wx-stand-in", "prepay_id", "wx" + no);
    }

    // ---- files ----

    private byte[] file(String path) throws IOException {
        if (path.startsWith("qiniu/files/")) return mFiles.get(path.substring(12));
        // Pictures are solid squares coloured by the path's hash, so a given image URL always
        // gives the same colour rather than any real product picture.
        if (path.startsWith("img/")) return png(null, path.hashCode());
        if (path.startsWith("captcha/")) {
            String code = mCaptchas.get(path.substring(8).replace(".png", ""));
            return code == null ? null : png(code, 0x3366aa);
        }
        // A video URL answers with the request path's own text, not MP4 data, and the update
        // package below is 32 KiB of zeros, not an installable APK.
        if (path.startsWith("video/")) return path.getBytes("UTF-8");
        if (path.startsWith("music/")) return wav();
        return path.equals("apk/chaomeng.apk") ? new byte[32 * 1024] : null;
    }

    /** Half a second of a 440 Hz tone: 8 kHz, 8-bit mono WAV. */
    private static byte[] wav() {
        int n = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }

    /** A solid picture; the image captcha draws each digit as that many bars over a base line. */
    private static byte[] png(String code, int rgb) throws IOException {
        int w = code == null ? 64 : 16 * code.length() + 8;
        BufferedImage img = new BufferedImage(w, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb & 0xffffff));
        g.fillRect(0, 0, w, 64);
        g.setColor(Color.WHITE);
        for (int i = 0; code != null && i < code.length(); i++) {
            for (int k = 0; k <= code.charAt(i) - '0'; k++) g.fillRect(8 + 16 * i, 56 - 5 * k, 10, k == 0 ? 1 : 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- web pages: they call the app through the "app" bridge ----

    private String page(String name, User u, Map<String, String> p, boolean post) throws JSONException {
        String body;
        switch (name) {
            case "about":
                body = "<p>抓娃娃 2.0.0</p>";
                break;
            case "privacy":
                body = "<p>只保存游戏所需的信息。</p>";
                break;
            case "questions":
                body = "<p>抓到的娃娃可发货或兑换游戏币。</p>";
                break;
            default:
                body = u == null ? "<p>请先登录</p><button onclick=\"app.open_login('')\">登录</button>" : userPage(name, u, p, post);
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title(name) + "</title></head><body>" + body + "</body></html>";
    }

    private static String title(String name) {
        switch (name) {
            case "about":
                return "关于我们";
            case "privacy":
                return "隐私政策";
            case "questions":
                return "常见问题";
            case "recharge":
                return "充值";
            case "nickname":
                return "修改昵称";
            case "invite_code":
                return "填写邀请码";
            case "invitation":
                return "邀请好友";
            case "msgcenter":
                return "消息中心";
            case "catchlist":
                return "抓取记录";
            case "address":
                return "收货地址";
            case "delivery":
                return "申请发货";
        }
        return "页面不存在";
    }

    private String userPage(String name, User u, Map<String, String> p, boolean post) throws JSONException {
        String form = "<form method=\"post\"><input type=\"hidden\" name=\"sid\" value=\"" + mSid + "\">";
        StringBuilder sb = new StringBuilder();
        switch (name) {
            case "recharge":
                return "<p>余额：" + u.coins + " 币</p><button onclick=\"app.rechargeMoney('10')\">10 元 100 币</button>"
                        + "<button onclick=\"app.rechargeMoney('50')\">50 元 500 币</button>";
            case "nickname":
                if (post && !p.get("name").isEmpty()) {
                    u.nickname = p.get("name");
                    return "<script>app.editNicknameSuccess(" + JSONObject.quote(u.nickname) + ")</script>";
                }
                return form + input("name", u.nickname) + "<button>保存</button></form>";
            case "invite_code": {
                User inviter = post ? mUsers.get(p.get("code")) : null;
                if (inviter != null && inviter != u && u.tjr.isEmpty()) {
                    u.tjr = inviter.uid;
                    inviter.invites++;
                    return "<script>app.fill_invite_code(" + JSONObject.quote(u.tjr) + ")</script>";
                }
                return (post ? "<p>邀请码无效</p>" : "") + form + input("code", p.get("code")) + "<button>提交</button></form>";
            }
            case "invitation":
                return "<p>邀请码 " + u.uid + "，已邀请 " + u.invites + " 人</p><button onclick=\"app.share_info('抓娃娃','邀请码 " + u.uid
                        + "','" + mBase + "h5/invite_code?code=" + u.uid + "','" + img("share") + "','all')\">邀请</button>";
            case "msgcenter":
                u.unread = 0;
                for (String m : u.msgs) sb.append("<p>").append(esc(m)).append("</p>");
                return sb.toString();
            case "catchlist":
                // each game: its video, and an appeal about it
                for (JSONObject g : u.games) {
                    String clid = g.getString("clid"), appeal = "http://auction.com/doshensu?cid=" + enc(clid) + "&name="
                            + enc(g.getString("title")) + "&ctime=" + enc(g.getString("ctime")) + "&url_img=" + enc(g.getString("img"));
                    sb.append("<p>").append(esc(g.getString("title"))).append(g.getBoolean("caught") ? " 抓中 " : " 未抓中 ")
                            .append(g.getString("ctime")).append("</p><button onclick=\"app.openActivity('http://auction.com/showvideo/")
                            .append(enc(clid)).append("','1')\">视频</button><button onclick=\"app.openActivity('").append(appeal)
                            .append("','1')\">申诉</button>");
                }
                return sb.toString();
            case "address":
            case "delivery":
                // Saves the address; with the winnerid of a kept doll it also asks for that doll to be shipped.
                if (post) {
                    u.name = p.get("name");
                    u.phone = p.get("phone");
                    u.address = p.get("address");
                    JSONObject d = mDolls.get(p.get("winnerid"));
                    if (d != null && dolls(u, "0").contains(d)) {
                        d.put("status", "4").put("name", u.name).put("phone", u.phone).put("address", u.address)
                                .put("delivery_keyword", "备货中").put("delivery_descripiton", "已申请发货，正在备货");
                    }
                    return "<p>已保存</p><button onclick=\"app.close(1)\">返回</button>";
                }
                return form + input("name", u.name) + input("phone", u.phone) + input("address", u.address)
                        + "<button>提交</button></form>";
        }
        return "<p>页面不存在</p>";
    }

    private static String input(String name, String value) {
        return "<input name=\"" + name + "\" value=\"" + esc(value) + "\">";
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private class RoomSocket extends WebSocketListener {
        private final Room mRoom;

        RoomSocket(Room room) {
            mRoom = room;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                op(mRoom, webSocket, new JSONObject(text));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            onFailure(webSocket, null, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (GameServer.this) {
                mRoom.sockets.values().remove(webSocket);
            }
        }
    }
}
