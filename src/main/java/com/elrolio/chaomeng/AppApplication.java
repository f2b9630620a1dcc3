/*
 * Sets up process-wide state when the app starts: a static context and instance, the file
 * downloader, push registration and the saved current user. Static helpers read and write string
 * settings in one private preferences file and report screen size through that context, so they
 * only work once onCreate has run. The current user is held in memory. setCurUser mirrors it field
 * by field into a second preferences file, and loadUser reads it back at startup. A counter of
 * visible activities answers whether any screen is showing, and push aliases are set to or removed
 * from a uid.
 */
package com.elrolio.chaomeng;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.elrolio.chaomeng.config.StringConfig;
import com.elrolio.chaomeng.config.ThirdConfig;
import com.elrolio.chaomeng.entity.UserEntity;
import com.liulishuo.filedownloader.FileDownloader;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 应用入口：设置、当前用户、前台计数、推送别名
 */
public class AppApplication extends Application {

    private static final String PREF_SETTINGS = "app.pref";
    private static final String PREF_USER = "user.pref";

    /**
     * Assigned in onCreate. Every static helper below dereferences it, so calling one earlier
     * throws NullPointerException.
     */
    public static Context sContext;
    private static AppApplication instance;

    /**
     * Never null: it starts as an empty user, is replaced by the stored user in onCreate, and
     * setCurUser swaps null for an empty user.
     */
    private UserEntity mCurUser = new UserEntity();
    private int mAppearCount; // 可见的activity数

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        instance = this;
        FileDownloader.setup(this);
        MiPushClient.registerPush(this, ThirdConfig.MI_APP_ID, ThirdConfig.MI_APP_KEY);
        // Runs last in onCreate. With nothing saved, every string field comes back null and the
        // ints come back 0.
        mCurUser = loadUser();
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences(String name) {
        return sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String get(String key, String def) {
        return getPreferences(PREF_SETTINGS).getString(key, def);
    }

    public static void set(String key, String value) {
        getPreferences(PREF_SETTINGS).edit().putString(key, value).apply();
    }

    /**
     * Stores the number as decimal text, so it must be read back through get as a string; for
     * example, 3 is stored as "3".
     */
    public static void set(String key, int value) {
        set(key, String.valueOf(value));
    }

    public static String getStringById(int id) {
        return sContext.getString(id);
    }

    public static int getDisplayWidth() {
        return sContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return sContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getDisplaySize() {
        DisplayMetrics dm = sContext.getResources().getDisplayMetrics();
        // Formats width by height in pixels; for example, a 1080 by 1920 screen gives "1080x1920".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public UserEntity getCurUser() {
        return mCurUser;
    }

    /**
     * 保存当前用户；null 时换成空用户
     */
    public void setCurUser(UserEntity user) {
        mCurUser = user == null ? new UserEntity() : user;
        // Writes every persisted field through one editor and applies it asynchronously. The keys
        // must match the ones loadUser reads, so a new field has to be added in both methods. A
        // null string here clears that key, and loadUser then falls back to null for it.
        getPreferences(PREF_USER).edit()
                .putString(StringConfig.KEY_USER_UID, mCurUser.uid)
                .putString(StringConfig.KEY_USER_SID, mCurUser.sid)
                .putString(StringConfig.KEY_USER_NICKNAME, mCurUser.nickname)
                .putString(StringConfig.KEY_USER_MOBILE, mCurUser.mobile)
                .putString(StringConfig.KEY_USER_AVATAR, mCurUser.avatar)
                .putString(StringConfig.KEY_USER_WMONEY, mCurUser.wmoney)
                .putString(StringConfig.KEY_USER_INVITE_COUNT, mCurUser.invite_count)
                .putString(StringConfig.KEY_USER_CATCH_COUNT, mCurUser.catch_count)
                .putString(StringConfig.KEY_USER_TJR, mCurUser.tjr)
                .putString(StringConfig.KEY_PLAYING_ROOM_ID, mCurUser.roomId)
                .putInt(StringConfig.KEY_PLAYING_TIME, mCurUser.playTime)
                .putInt("msgnum", mCurUser.msgnum)
                .putInt("vip", mCurUser.vip)
                .apply();
    }

    private UserEntity loadUser() {
        SharedPreferences sp = getPreferences(PREF_USER);
        UserEntity user = new UserEntity();
        user.uid = sp.getString(StringConfig.KEY_USER_UID, null);
        user.sid = sp.getString(StringConfig.KEY_USER_SID, null);
        user.nickname = sp.getString(StringConfig.KEY_USER_NICKNAME, null);
        user.mobile = sp.getString(StringConfig.KEY_USER_MOBILE, null);
        user.avatar = sp.getString(StringConfig.KEY_USER_AVATAR, null);
        user.wmoney = sp.getString(StringConfig.KEY_USER_WMONEY, null);
        user.invite_count = sp.getString(StringConfig.KEY_USER_INVITE_COUNT, null);
        user.catch_count = sp.getString(StringConfig.KEY_USER_CATCH_COUNT, null);
        user.tjr = sp.getString(StringConfig.KEY_USER_TJR, null);
        user.roomId = sp.getString(StringConfig.KEY_PLAYING_ROOM_ID, null);
        user.playTime = sp.getInt(StringConfig.KEY_PLAYING_TIME, 0);
        user.msgnum = sp.getInt("msgnum", 0);
        user.vip = sp.getInt("vip", 0);
        return user;
    }

    public void appAppear() {
        // Each appAppear has to be matched by an appDisappear. ifAppear reports the app as visible
        // while the count stays above zero.
        mAppearCount++;
    }

    public void appDisappear() {
        mAppearCount--;
    }

    public boolean ifAppear() {
        return mAppearCount > 0;
    }

    public void setPushAlias(String uid) {
        MiPushClient.setAlias(this, uid, null);
    }

    public void unSetPushAlias() {
        // Removes the alias for the uid of the user currently held, so it has to run while the old
        // user is still current, before setCurUser replaces that user.
        MiPushClient.unsetAlias(this, mCurUser.uid, null);
    }
}
