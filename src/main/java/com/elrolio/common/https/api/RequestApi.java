/*
 * Maps each server feature to a path under the server URL and its form fields, all sent through
 * ApiHttpClient.post with the caller's handler and tag. Numeric pages are sent as decimal strings,
 * and any argument passed as null is left out of the form rather than sent empty.
 */
package com.elrolio.common.https.api;

import com.elrolio.chaomeng.entity.SyncEntity;
import com.elrolio.common.https.ApiHttpClient;
import com.elrolio.common.https.RequestHandler;

/**
 * 服务器接口：每个方法对应一个请求，结果交给 handler，请求以 tag 标记
 */
public class RequestApi {

    public static void cancelRequestByTag(String tag) {
        // Cancels both queued and running calls carrying this tag; results for them are then
        // dropped by RequestHandler.
        ApiHttpClient.cancelRequestByTag(tag);
    }

    /**
     * 应用配置
     */
    public static void config(RequestHandler handler, String tag) {
        // Sends an empty form; the only client data is the session header.
        ApiHttpClient.post("app/config", handler, tag);
    }

    /**
     * 首页房间列表（分页）
     */
    public static void homeData(int page, RequestHandler handler, String tag) {
        // Page 3 is sent as page=3.
        ApiHttpClient.post("home/list", handler, tag, "page", String.valueOf(page));
    }

    public static void homeShare(RequestHandler handler, String tag) {
        ApiHttpClient.post("home/share", handler, tag);
    }

    /**
     * 发送短信验证码；verify 为校验值或图形验证码，token 为图形验证码的 token
     */
    public static void sendVerify(String phone, String verify, String token, RequestHandler handler, String tag) {
        // A null verify or token is omitted, so only phone is sent when both are null.
        ApiHttpClient.post("sms/send", handler, tag, "phone", phone, "verify", verify, "token", token);
    }

    /**
     * 新的图形验证码
     */
    public static void imageCode(RequestHandler handler, String tag) {
        ApiHttpClient.post("sms/captcha", handler, tag);
    }

    public static void loginPhonePwd(String phone, String pwd, RequestHandler handler, String tag) {
        // phone and pwd travel as plain form fields, with the session JSON in the header.
        ApiHttpClient.post("user/login_pwd", handler, tag, "phone", phone, "pwd", pwd);
    }

    public static void userPhoneLogin(String mobile, String verify, RequestHandler handler, String tag) {
        // Code login uses the field name mobile, not phone as in the password login.
        ApiHttpClient.post("user/login_code", handler, tag, "mobile", mobile, "verify", verify);
    }

    /**
     * 第三方登录
     */
    public static void syncLogin(SyncEntity entity, RequestHandler handler, String tag) {
        // Any null field of the SyncEntity, such as a missing unionid, is omitted from the form.
        ApiHttpClient.post("user/sync_login", handler, tag, "openid", entity.openid,
                "access_token", entity.access_token, "type", entity.type, "nickname", entity.nickname,
                "avatar", entity.avatar, "unionid", entity.unionid);
    }

    public static void refreshInfo(RequestHandler handler, String tag) {
        ApiHttpClient.post("user/info", handler, tag);
    }

    public static void userLogout(RequestHandler handler, String tag) {
        ApiHttpClient.post("user/logout", handler, tag);
    }

    public static void onUploadAvatar(String url, RequestHandler handler, String tag) {
        // Sends only the avatar URL as a form field; no image bytes are posted here.
        ApiHttpClient.post("user/avatar", handler, tag, "avatar", url);
    }

    /**
     * 游戏币记录（分页）
     */
    public static void myCurrency(int page, RequestHandler handler, String tag) {
        ApiHttpClient.post("user/coins", handler, tag, "page", String.valueOf(page));
    }

    /**
     * 创建充值订单
     */
    public static void payRecharge(String money, String type, String shijian, String winnerid, RequestHandler handler, String tag) {
        // All four fields are passed through as the given strings; a null one is omitted.
        ApiHttpClient.post("pay/recharge", handler, tag, "money", money, "type", type, "shijian", shijian, "winnerid", winnerid);
    }

    public static void checkOrderStatus(String ordernumber, String type, RequestHandler handler, String tag) {
        ApiHttpClient.post("pay/check", handler, tag, "ordernumber", ordernumber, "type", type);
    }

    /**
     * 我的娃娃（分页）
     */
    public static void myDolls(int page, RequestHandler handler, String tag) {
        // The page is sent as passed by the caller; no default page is filled in.
        ApiHttpClient.post("doll/list", handler, tag, "page", String.valueOf(page));
    }

    public static void playDetails(String id, RequestHandler handler, String tag) {
        ApiHttpClient.post("doll/detail", handler, tag, "id", id);
    }

    /**
     * 娃娃兑换游戏币
     */
    public static void exchangeCurrency(String id, RequestHandler handler, String tag) {
        ApiHttpClient.post("doll/exchange", handler, tag, "id", id);
    }

    public static void appeal(String cid, String videourl, String reason, RequestHandler handler, String tag) {
        // Any null one of cid, videourl and reason is omitted, so a call without a video sends
        // only cid and reason.
        ApiHttpClient.post("game/appeal", handler, tag, "cid", cid, "videourl", videourl, "reason", reason);
    }

    /**
     * 抓取录像
     */
    public static void catchVideo(String clid, RequestHandler handler, String tag) {
        ApiHttpClient.post("game/video", handler, tag, "clid", clid);
    }

    public static void roomDetail(String roomid, RequestHandler handler, String tag) {
        ApiHttpClient.post("room/detail", handler, tag, "roomid", roomid);
    }

    public static void startGame(String roomid, String test, RequestHandler handler, String tag) {
        // A null test value leaves that field out of the request.
        ApiHttpClient.post("room/start", handler, tag, "roomid", roomid, "test", test);
    }

    public static void sendBarrage(String msg, String roomid, RequestHandler handler, String tag) {
        // msg is sent as entered, even an empty string, since only null fields are dropped.
        ApiHttpClient.post("room/barrage", handler, tag, "msg", msg, "roomid", roomid);
    }

    public static void PlayGameOver(String roomid, RequestHandler handler, String tag) {
        ApiHttpClient.post("room/over", handler, tag, "roomid", roomid);
    }

    /**
     * 房间轮询；time 为上次收到的最新弹幕时间点，第一次为 null
     */
    public static void refreshRoom(String roomid, String time, RequestHandler handler, String tag) {
        // On the first poll time is null, so only roomid is sent; later polls add the time.
        ApiHttpClient.post("room/refresh", handler, tag, "roomid", roomid, "time", time);
    }

    public static void getUploadToken(RequestHandler handler, String tag) {
        ApiHttpClient.post("upload/token", handler, tag);
    }
}
