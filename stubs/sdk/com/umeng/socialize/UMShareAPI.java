package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟第三方登录 (Umeng social UMShareAPI) 的替身：
 * 没有微信客户端，getPlatformInfo 回答运行或测试用 setAccount 设定的账号，
 * 未设定时回答错误 2008（客户端未安装）
 */
public class UMShareAPI {

    private static final UMShareAPI sInstance = new UMShareAPI();
    private static Map<String, String> sAccount; // 键: openid, accessToken, name, iconurl, unionid

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    /**
     * 设定登录将回答的账号，null 表示客户端未安装
     */
    public static void setAccount(Map<String, String> account) {
        sAccount = account;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        final Map<String, String> account = sAccount;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    listener.onComplete(media, 2, new HashMap<>(account));
                } else {
                    listener.onError(media, 2, new Throwable("错误码：2008 没有安装应用"));
                }
            }
        });
    }

    /**
     * Empty here, whereas in Umeng this call passes the platform's returned result on to the
     * waiting UMAuthListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
