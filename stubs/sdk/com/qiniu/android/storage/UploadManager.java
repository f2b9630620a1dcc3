package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 七牛上传 SDK (QiNiu UploadManager) 的替代：原 SDK 只连七牛的主机，这里把文件内容
 * (application/octet-stream) POST 到 token + "?key=" + 编码后的 key（服务器给的上传地址），
 * 在主线程回调结果；文件不存在或不可读时不发请求，回调负的状态码
 */
public class UploadManager {

    private final OkHttpClient mClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The options argument is ignored, so custom params, mime type, progress and cancellation
     * never take effect, unlike in the Qiniu SDK.
     */
    public void put(File file, final String key, String token, final UpCompletionHandler handler, UploadOptions options) {
        if (!file.canRead()) {
            complete(handler, key, new ResponseInfo(-3, "file not readable: " + file), null);
            return;
        }
        String url;
        try {
            url = token + "?key=" + URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        // The body is the raw file, not the multipart form carrying the token and key that the
        // Qiniu form upload sends.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(handler, key, new ResponseInfo(-1, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    // 回答不是 JSON
                }
                int code = response.code();
                complete(handler, key, new ResponseInfo(code, code == 200 ? null : "HTTP " + code + ": " + body), json);
            }
        });
    }

    private void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                          final JSONObject response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
