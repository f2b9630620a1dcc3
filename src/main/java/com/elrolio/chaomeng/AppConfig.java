/*
 * Holds fixed storage paths under the external storage root and resolves the server base URL. A
 * JVM system property can override the URL packaged as a string resource.
 */
package com.elrolio.chaomeng;

import android.os.Environment;

/**
 * 应用配置
 */
public class AppConfig {

    /**
     * 服务器地址的系统属性；没有设置时用 R.string.server_url
     */
    public static final String KEY_SERVER_URL = "chaomeng.server";

    /**
     * 压缩后头像的存放目录
     */
    public static final String APP_DEFAULT_IMAGE_AVATAR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chaomeng/avatar/";

    /**
     * 新版本安装包的下载路径
     */
    public static final String DEFAULT_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chaomeng/download/chaomeng.apk";

    /**
     * 服务器地址，以 / 结尾
     */
    public static String getServerUrl() {
        // The resource default is read even when the property is set, so this needs
        // AppApplication.sContext to be assigned first.
        return System.getProperty(KEY_SERVER_URL, AppApplication.getStringById(R.string.server_url));
    }
}
