/*
 * Checks UserEntity's static login state. It covers registering and unregistering user-change
 * observers, going online only with a uid, notifying observers, and keeping the stored user across
 * an AppApplication restart until logout clears it.
 */
package com.elrolio.chaomeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.observable.AppObservable;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * UserEntity's login state and observers, logout and a restart.
 */
public class UserEntityTest extends AppTestCase {

    @Test
    public void observers() {
        List<String> heard = new ArrayList<>();
        AppObservable.onUserChangeListener first = user -> heard.add("first " + user.uid);
        AppObservable.onUserChangeListener second = user -> heard.add("second " + user.uid);
        // A null observer is rejected outright, and registering the same observer twice throws
        // IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> UserEntity.registerObserver(null));
        UserEntity.registerObserver(first);
        UserEntity.registerObserver(second);
        assertThrows(IllegalStateException.class, () -> UserEntity.registerObserver(first));

        UserEntity user = new UserEntity();
        user.nickname = "no uid";
        // doOnline without a uid leaves the user offline and notifies nobody.
        user.doOnline();
        assertFalse(user.isOnline());
        assertFalse(UserEntity.isLogin());
        assertTrue(heard.isEmpty());

        user.uid = "7";
        user.doOnline();
        assertTrue(user.isOnline());
        assertTrue(UserEntity.isLogin());
        // Observers are called newest first: second was registered after first yet is heard first.
        // notifyChanged(null) still passes the current user, since the entries read uid 7.
        UserEntity.notifyChanged(null);
        assertEquals(List.of("second 7", "first 7"), heard);

        UserEntity.unregisterObserver(second);
        // Unregistering twice throws, just as registering twice did.
        assertThrows(IllegalStateException.class, () -> UserEntity.unregisterObserver(second));
        // Only first remains, so one new entry brings the list to three.
        UserEntity.notifyChanged(user);
        assertEquals("first 7", heard.get(2));
        assertEquals(3, heard.size());
    }

    @Test
    public void logoutAndRestart() {
        UserEntity user = login("wx-user");
        // a restart loads the stored user, still logged in
        ((AppApplication) app).onCreate();
        UserEntity loaded = UserEntity.getCurUser();
        assertNotSame(user, loaded);
        assertTrue(UserEntity.isLogin());
        assertEquals(user.uid, loaded.uid);
        assertEquals(user.sid, loaded.sid);
        assertEquals(user.nickname, loaded.nickname);

        List<UserEntity> heard = new ArrayList<>();
        UserEntity.registerObserver(heard::add);
        // An unrelated key in user.pref checks that logout clears the whole file, not just the
        // user's fields.
        AppApplication.getPreferences("user.pref").edit().putString("other", "x").apply();
        UserEntity.doLogout();
        assertFalse(UserEntity.isLogin());
        // Observers hear the logout as a user whose uid is null.
        assertNull(heard.get(0).uid);
        // Logout also clears the MiPush alias.
        assertNull(MiPushClient.getAlias());
        assertFalse(AppApplication.getPreferences("user.pref").contains("other"));
        ((AppApplication) app).onCreate();
        // After logout, a restart finds no user to load.
        assertFalse(UserEntity.isLogin());
    }
}
