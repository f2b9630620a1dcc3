/*
 * Holds the user's profile parsed from JSON and manages login state through AppApplication and a
 * static list of change listeners. fromJson fills the fields; doOnline then runs doLogin, which
 * needs a non-empty uid, binds the push alias, installs this object as the current user and
 * notifies listeners. doLogout works statically, wiping the user.pref preferences, the push alias
 * and the current user before notifying. The listener list is shared by all instances, and every
 * access synchronizes on the list itself.
 */
package com.elrolio.chaomeng.entity;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.observable.AppObservable;
import com.elrolio.common.base.BaseEntity;
import com.elrolio.common.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEntity implements BaseEntity {
    public String uid;
    public String sid;
    public String nickname;
    public String mobile; //手机号
    public String avatar; //头像地址
    public String username; //淘宝账号
    public String wmoney; //弹珠数
    public String catch_count; //娃娃总抓到数量
    public String video_url; //最新一条录屏地址
    public String invite_count; //邀请好友总数
    public String tjr; //推荐人
    public int msgnum; //消息数
    public String show_recharge;
    public String roomId;
    public int playTime;

    public int vip;

    @Override
    public void fromJson(String text) throws JSONException {
        // Empty or null text leaves every field as it was.
        if (!TextUtils.isEmpty(text)) {

            JSONObject jb = new JSONObject(text);

            nickname = jb.optString("nickname");
            // The username field is filled from the JSON key tbusername, not username.
            username = jb.optString("tbusername");
            avatar = jb.optString("avatar");
            mobile = jb.optString("mobile");
            uid = jb.optString("uid");
            sid = jb.optString("sid");
            wmoney = jb.optString("wmoney");
            // These counts default to the string "0" when absent, unlike the other strings, which
            // default to "".
            catch_count = jb.optString("catch_count", "0");
            video_url = jb.optString("video_url");
            invite_count = jb.optString("invite_count", "0");
            tjr = jb.optString("tjr");
            msgnum = jb.optInt("msgnum");
            vip = jb.optInt("vip");
            show_recharge = jb.optString("show_recharge");
        }
    }

    private static final String MONEY = "0.00";


    /**
     * Starts false and becomes true only when doOnline's call to doLogin succeeds.
     */
    private boolean isOnline = false;

    public void doOnline() {
        if (doLogin()) {
            isOnline = true;
        }
    }

    /**
     * 当前是否在线
     */
    public boolean isOnline() {
        return isOnline;
    }

    /**
     * 得到当前用户信息
     */
    public static UserEntity getCurUser() {
        return AppApplication.getInstance().getCurUser();
    }

    /**
     * 检测登录
     */
    public static boolean isLogin() {
        UserEntity user = getCurUser();
        // Calls islogin on whatever getCurUser returns, so the result is whether that user's uid
        // is non-empty.
        return user.islogin();
    }

    private boolean islogin() {
        return !TextUtils.isEmpty(uid);
    }

    /**
     * The current user is set before notifyChanged, so a listener calling getCurUser inside
     * onChanged sees this user; an empty uid logs an error and changes nothing.
     */
    private boolean doLogin() {
        if (!islogin()) {
            LogUtils.e("User is not login!");
            return false;
        }

        AppApplication.getInstance().setPushAlias(uid);
        AppApplication.getInstance().setCurUser(this);

        notifyChanged(this);
        return true;
    }


    public static void doLogout() {
        //先清除缓存信息
        SharedPreferences sp = AppApplication.getPreferences("user.pref");
        SharedPreferences.Editor editor = sp.edit();

        editor.clear();
        // apply writes the cleared preferences asynchronously, so the method returns without
        // waiting for the disk write.
        editor.apply();

        //取消消息的接收
        AppApplication.getInstance().unSetPushAlias();
        //清空用户信息缓存
        AppApplication.getInstance().setCurUser(null);
        // notifyChanged ignores null, so listeners hear of logout only if getCurUser still returns
        // a non-null user after setCurUser(null).
        notifyChanged(getCurUser());
    }

    /**
     * Rejects a null listener with IllegalArgumentException, and a second registration of an equal
     * listener with IllegalStateException.
     */
    public static void registerObserver(AppObservable.onUserChangeListener observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (mObservers) {
            if (mObservers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer
                        + " is already registered.");
            }
            mObservers.add(observer);
        }
    }


    /**
     * Removes the first equal entry; an unknown or null listener throws instead of being ignored.
     */
    public static void unregisterObserver(AppObservable.onUserChangeListener observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (mObservers) {
            int index = mObservers.indexOf(observer);
            if (index == -1) {
                throw new IllegalStateException("Observer " + observer
                        + " was not registered.");
            }
            mObservers.remove(index);
        }
    }


    public static void unregisterAll() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }

    /**
     * Listeners run on the caller's thread while the list lock is held, newest first; a null user
     * notifies no one, and counting down lets a listener unregister itself inside onChanged
     * without the loop running past the end.
     */
    public static void notifyChanged(UserEntity user) {
        if (user != null) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    if (mObservers.get(i) != null) {
                        mObservers.get(i).onChanged(user);
                    }
                }
            }
        }
    }

    /**
     * Static, so listeners outlive any single UserEntity and stay until unregisterObserver or
     * unregisterAll removes them.
     */
    private static final ArrayList<AppObservable.onUserChangeListener> mObservers
            = new ArrayList<AppObservable.onUserChangeListener>();


    @Override
    public String toString() {
        // Only identity and contact fields are printed; balances and counts are left out.
        return "UserEntity{" +
                "uid='" + uid + '\'' +
                ", sid='" + sid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
