package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

/**
 * 路由库 ActivityRouter 的替身：在应用的 Activity 中找 @Router 模式与地址相符的一个，
 * 把 ":名称" 段和查询参数作为字符串放进 extras 并启动它
 */
public class Routers {

    /**
     * The ActivityRouter library looks routes up in a mapping its annotation processor generates;
     * this stub instead reflects over the activities the package manager lists.
     */
    public static boolean open(Context context, String url) {
        Uri uri = Uri.parse(url);
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                Router router = Class.forName(info.name).getAnnotation(Router.class);
                if (router == null) continue;
                for (String pattern : router.value()) {
                    Bundle extras = match(Uri.parse(pattern), uri);
                    if (extras != null) {
                        Intent intent = new Intent();
                        intent.setClassName(context, info.name);
                        intent.putExtras(extras);
                        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 相符时返回取出的参数，否则 null
     */
    private static Bundle match(Uri pattern, Uri uri) {
        List<String> parts = pattern.getPathSegments();
        List<String> segments = uri.getPathSegments();
        if (!TextUtils.equals(pattern.getScheme(), uri.getScheme()) || !TextUtils.equals(pattern.getHost(), uri.getHost())
                || parts.size() != segments.size()) {
            return null;
        }
        Bundle extras = new Bundle();
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).startsWith(":")) {
                extras.putString(parts.get(i).substring(1), segments.get(i));
            } else if (!parts.get(i).equals(segments.get(i))) {
                return null;
            }
        }
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
        return extras;
    }
}
