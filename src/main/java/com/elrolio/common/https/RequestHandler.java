/*
 * OkHttp calls onFailure or onResponse on its own thread; both end in deliver, which posts to the
 * main looper and checks cancellation there, so a cancel made on the main thread before the posted
 * task runs still suppresses the callback. A server tip in login_tips_box is broadcast before the
 * success or error callback.
 */
package com.elrolio.common.https;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.Manifest;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.https.entity.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 请求回调：结果在主线程返回。status.code 为 200 走 onSucceed，其余走 onError，
 * 没有响应或响应无法解析走 onFailure；被取消的请求不再回调
 */
public abstract class RequestHandler implements Callback {

    private static final int CODE_SUCCESS = 200;

    public abstract void onSucceed(HttpResponse result);

    public abstract void onError(HttpResponse result);

    public abstract void onFailure();

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(call, null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        HttpResponse result = new HttpResponse();
        try {
            // Reading and parsing share one try, so an IO error while reading or a parse exception
            // both become a null result; finally closes the response either way.
            result.fromJson(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            response.close();
        }
        // 空响应没有 status，按失败处理
        deliver(call, result != null && result.status != null ? result : null);
    }

    private void deliver(final Call call, final HttpResponse result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                if (result == null) {
                    onFailure();
                    return;
                }
                // 服务器下发的提示交给当前界面的 WebAlertDialog 显示
                if (!TextUtils.isEmpty(result.login_tips_box)) {
                    Intent intent = new Intent(BaseActivity.ACTION_SHOW_WEB_DIALOG);
                    intent.putExtra(BaseActivity.KEY_ACTION_WEB_HTML, result.login_tips_box);
                    // Sent with the WEB_DIALOG permission, so only receivers holding it get the
                    // tip.
                    AppApplication.sContext.sendBroadcast(intent, Manifest.permission.WEB_DIALOG);
                }
                if (result.status.code == CODE_SUCCESS) {
                    onSucceed(result);
                } else {
                    onError(result);
                }
            }
        });
    }
}
