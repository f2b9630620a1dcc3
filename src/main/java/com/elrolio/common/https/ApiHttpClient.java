/*
 * Sends every request as a form POST through one shared OkHttpClient, attaching a JSON session
 * header from getSession and tagging the call so it can later be cancelled by tag. Responses
 * arrive asynchronously on the handler passed to post.
 */
package com.elrolio.common.https;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.AppConfig;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.common.utils.DeviceUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求：表单 POST 到 AppConfig.getServerUrl() + path，以调用方的 tag 标记，
 * 每个请求带上 user-session 头
 */
public class ApiHttpClient {

    /**
     * One client for all calls, so cancelRequestByTag finds them in a single dispatcher;
     * connecting may take 10 seconds, reads and writes 15.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * @param params 依次为参数名、参数值；值为 null 的参数不发送
     */
    public static void post(String path, RequestHandler handler, String tag, String... params) {
        FormBody.Builder body = new FormBody.Builder();
        // Reads params as name-value pairs; a trailing name without a value is skipped. For
        // example "page", "2", "time", null sends only page=2.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                body.add(params[i], params[i + 1]);
            }
        }
        Request request = new Request.Builder()
                .url(AppConfig.getServerUrl() + path)
                .header("user-session", getSession())
                .tag(tag)
                .post(body.build())
                .build();
        sClient.newCall(request).enqueue(handler);
    }

    /**
     * 取消排队中和进行中的所有带此 tag 的请求
     */
    public static void cancelRequestByTag(String tag) {
        // Both lists are searched because the dispatcher moves a call from queued to running when
        // it starts; tag must not be null or equals throws.
        for (Call call : sClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : sClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * 与 WebAlertDialog.loadUrl 相同的会话信息（WebAct 加载网页时也带上）
     */
    public static String getSession() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("v", DeviceUtils.getVersionCode());
            jsonObject.put("target", "android");
            jsonObject.put("device-id", DeviceUtils.getDeviceId());
            jsonObject.put("user-screen", AppApplication.getDisplaySize());
            jsonObject.put("channel", DeviceUtils.getAppMetaData("UMENG_CHANNEL"));
            // Seconds since the epoch. uid and sid below are added only for a logged-in user; if a
            // put fails the JSON built so far is still returned.
            jsonObject.put("now-time", System.currentTimeMillis() / 1000);
            if (UserEntity.isLogin()) {
                UserEntity user = UserEntity.getCurUser();
                jsonObject.put("uid", user.uid);
                jsonObject.put("sid", user.sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
