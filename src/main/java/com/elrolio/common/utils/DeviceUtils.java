/*
 * Reads app and device facts through AppApplication.sContext: the installed version code, the
 * system ANDROID_ID and string meta-data from the application entry of the manifest; a failed
 * package lookup gives 0 or null instead of throwing.
 */
package com.elrolio.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.elrolio.chaomeng.AppApplication;

/**
 * 设备、应用信息
 */
public class DeviceUtils {

    public static int getVersionCode() {
        Context context = AppApplication.sContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(AppApplication.sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * application 的 meta-data
     */
    public static String getAppMetaData(String key) {
        Context context = AppApplication.sContext;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without GET_META_DATA metaData is not filled; with no meta-data at all it is null,
            // and a key that is missing or not a string gives null from getString.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
