/*
 * Static helpers that read the application context from AppApplication.sContext for unit
 * conversion, package and network checks, clipboard writes, file Uris and storage paths, plus
 * plain helpers for permission results, integer strings and update text. sContext must be set
 * before any of the context-based helpers is called. getSyncEntity maps a third-party login result
 * map onto the sync login entity.
 */
package com.elrolio.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.config.ThirdConfig;
import com.elrolio.chaomeng.entity.SyncEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

/**
 * 常用工具
 */
public class CommonUtils {

    public static int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 3 dp is 8.25
        // and gives 8, while 5 dp is 13.75 and gives 14.
        return (int) (dp * AppApplication.sContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isAppInstalled(String pkg) {
        try {
            // Flags 0 asks for no extra info; only whether NameNotFoundException is thrown decides
            // the answer.
            AppApplication.sContext.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 权限全部授予
     */
    public static boolean checkGrantResults(int[] grantResults) {
        // A null or empty array counts as not granted, so a result with no entries never passes.
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void setClipboardText(String text) {
        ClipboardManager cm = (ClipboardManager) AppApplication.sContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the text is set.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static boolean sdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which is treated as offline.
        return info != null && info.isConnected();
    }

    public static boolean isInteger(String str) {
        // Accepts an optional leading minus and one or more digits, nothing else: -12 passes,
        // while +12, 1.0 and the empty string fail; length is not limited, so a passing string may
        // still be too large for int.
        return str != null && str.matches("-?\\d+");
    }

    /**
     * 第三方授权信息转为同步登录参数
     */
    public static SyncEntity getSyncEntity(SHARE_MEDIA media, Map<String, String> map) {
        SyncEntity entity = new SyncEntity();
        // A key missing from the map leaves its field null.
        entity.openid = map.get("openid");
        entity.access_token = map.get("accessToken");
        entity.nickname = map.get("name");
        entity.avatar = map.get("iconurl");
        entity.unionid = map.get("unionid");
        // Any platform other than QQ and Sina, WeChat included, is sent as the WeChat type.
        if (media == SHARE_MEDIA.QQ) {
            entity.type = ThirdConfig.QQ;
        } else if (media == SHARE_MEDIA.SINA) {
            entity.type = ThirdConfig.SINA;
        } else {
            entity.type = ThirdConfig.WECHAT;
        }
        return entity;
    }

    /**
     * 头像拍照的缓存目录
     */
    public static String getHeadCachePath() {
        // Built on the external storage root and ends with a slash, so a file name can be appended
        // directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/chaomeng/head/";
    }

    public static Uri getFileUri(File file) {
        // From Android N a file Uri handed to another app throws, so a content Uri from the app's
        // FileProvider is used; its authority is the package name plus .fileprovider, which must
        // match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = AppApplication.sContext;
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 更新说明：转义的换行变为换行
     */
    public static String StringFilter(String str) {
        // Replaces each backslash followed by n with a real newline, then trims; null gives an
        // empty string. Example: a, backslash, n, b and a trailing space becomes a, newline, b.
        return str == null ? "" : str.replace("\\n", "\n").trim();
    }
}
