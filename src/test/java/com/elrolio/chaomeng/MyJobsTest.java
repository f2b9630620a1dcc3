/*
 * Robolectric tests for the My page, the My info page and Settings, run against the base test
 * case's server. Each test logs in, opens the screen with start or an ActivityController, taps
 * views through tap so debounced clicks are let through, and checks the next started intent with
 * opened. The avatar tests feed camera and gallery results back with receiveResult and check the
 * upload through uploaded, which waits for the new avatar url, downloads it and checks the
 * portrait's centre colour. The settings test reads each room's MediaPlayer by reflection through
 * roomMusic to see the music switch take effect.
 */
package com.elrolio.chaomeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.contract.SplashContract;
import com.elrolio.chaomeng.model.ConfigModel;
import com.elrolio.chaomeng.presenter.WebViewPresenter;
import com.elrolio.chaomeng.ui.MyAct;
import com.elrolio.chaomeng.ui.MyCurrencyAct;
import com.elrolio.chaomeng.ui.MyDollsAct;
import com.elrolio.chaomeng.ui.MyInfoAct;
import com.elrolio.chaomeng.ui.PlayAct;
import com.elrolio.chaomeng.ui.SettingsAct;
import com.elrolio.chaomeng.ui.WeChatLoginAct;
import com.elrolio.chaomeng.ui.WebAct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Jobs 6 (My page), 7 (My info) and 11 (Settings).
 */
public class MyJobsTest extends AppTestCase {

    /** The next started screen is cls, with url (a web path) when not null. */
    private void opened(Class<?> cls, String url) {
        // Consumes the next started intent, so each call checks a later one.
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (url != null) assertEquals(url, next.getStringExtra("url"));
    }

    /** A tap; ButterKnife takes the next one only after its posted re-enable has run. */
    private static void tap(Activity act, int id) {
        act.findViewById(id).performClick();
        // Running the looper once lets ButterKnife's posted re-enable run before the next tap.
        idle(0);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void myPage() throws Exception {
        // VIP is set on the server between two logins of the same user, and the VIP views below
        // are expected to show it.
        UserEntity user = login("wx-my");
        server.setVip(user.uid, true);
        UserEntity.doLogout();
        login("wx-my");
        // Coins are set after the second login, so the 250 shown comes from a request the page
        // makes after login.
        server.setCoins(user.uid, 250);
        MyAct act = start(MyAct.class, null);
        idleUntil(() -> text(act, R.id.tv_my_coins).equals("金币：250"));
        assertEquals("Player wx-my", text(act, R.id.tv_my_nickname));
        assertEquals("已抓到0个", text(act, R.id.tv_my_capture));
        assertEquals("已邀请0人", text(act, R.id.tv_invite_count));
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_my_v).getVisibility());
        assertEquals(R.drawable.ic_vip, shadowOf(((ImageView) act.findViewById(R.id.iv_my_vip)).getDrawable()).getCreatedFromResId());

        // Each row holds a view id, the screen it must open and the url it must carry, or null
        // when no url is checked.
        Object[][] entries = {
                {R.id.rl_my_record, WebAct.class, "/h5/catchlist"},
                {R.id.rl_my_invite, WebAct.class, "/h5/invitation"},
                {R.id.rl_my_invite_code, WebAct.class, "/h5/invite_code"},
                {R.id.rl_my_msg, WebAct.class, "/h5/msgcenter"},
                {R.id.rl_my_feedback, WebAct.class, "/h5/questions"},
                {R.id.iv_my_recharge, WebAct.class, "/h5/recharge"},
                {R.id.iv_my_vip, WebAct.class, "/h5/recharge"},
                {R.id.rl_my_coins, MyCurrencyAct.class, null},
                {R.id.rl_my_dolls, MyDollsAct.class, null},
                {R.id.iv_my_head, MyInfoAct.class, null},
                {R.id.tv_my_nickname, MyInfoAct.class, null}};
        for (Object[] e : entries) {
            tap(act, (Integer) e[0]);
            // Peeked before opened consumes it, so the coins screen's balance extra can still be
            // read.
            Intent next = shadowOf(app).peekNextStartedActivity();
            opened((Class<?>) e[1], (String) e[2]);
            if (e[1] == MyCurrencyAct.class) assertEquals("250", next.getStringExtra("balance"));
        }
        tap(act, R.id.rl_my_settings);
        opened(SettingsAct.class, null);

        // a page opened without a title shows its own
        tap(act, R.id.rl_my_msg);
        // The message page is opened without a title; once its page loads, the title bar must show
        // the page's own title.
        WebAct msg = Robolectric.buildActivity(WebAct.class, nextStarted()).setup().get();
        loadPage(msg);
        assertEquals("消息中心", text(msg, R.id.tv_actionbar_title));

        // logged out: the page says so and every entry but settings asks for WeChat login
        UserEntity.doLogout();
        // The open page updates on logout without being paused or resumed.
        assertEquals(app.getString(R.string.not_login), text(act, R.id.tv_my_nickname));
        // The coins label keeps its prefix with no number after it.
        assertEquals("金币：", text(act, R.id.tv_my_coins));
        assertEquals(View.GONE, act.findViewById(R.id.tv_my_capture).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.iv_my_vip).getVisibility());
        // The same taps now all lead to the WeChat login screen.
        for (Object[] e : entries) {
            tap(act, (Integer) e[0]);
            opened(WeChatLoginAct.class, null);
        }
        tap(act, R.id.rl_my_settings);
        opened(SettingsAct.class, null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myInfo() throws Exception {
        UserEntity user = login("wx-info");
        // External storage is reported as mounted for the camera's output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<MyInfoAct> info = Robolectric.buildActivity(MyInfoAct.class).setup();
        MyInfoAct act = info.get();
        ImageView portrait = act.findViewById(R.id.portrait_iv);

        // the camera writes its photo to the EXTRA_OUTPUT file
        Intent camera = choose(act, R.id.bt_dialog_photos_take);
        // The photo is written to the EXTRA_OUTPUT Uri as a camera app would, so the result that
        // follows carries no data intent.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
        // Each uploaded call returns the new avatar, which becomes the before value of the next
        // step.
        String avatar = uploaded(user, "", portrait, Color.RED);

        // the gallery answers a content Uri, resolved through a cursor
        File picked = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            photo(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri media = Uri.parse("content://com.example.gallery/images/7");
        // The fake cursor returns index 0 for the DATA column and the picked file's path for any
        // string, so the app gets a file path from the content Uri.
        shadowOf(app.getContentResolver()).setCursor(media, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
            public String getString(int column) { return picked.getPath(); }
            public void close() {}
        });
        shadowOf(act).receiveResult(choose(act, R.id.bt_dialog_photos_select), Activity.RESULT_OK, new Intent().setData(media));
        avatar = uploaded(user, avatar, portrait, Color.BLUE);

        // a cursor with no row: no picture, and the avatar stays
        Uri none = Uri.parse("content://com.example.gallery/images/8");
        // This cursor has no row: moveToFirst fails and getString throws.
        shadowOf(app.getContentResolver()).setCursor(none, new BaseCursor() {
            public boolean moveToFirst() { return false; }
            public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
            public String getString(int column) { throw new CursorIndexOutOfBoundsException(-1, 0); }
            public void close() {}
        });
        // Called before the result whose toast_no_picture toast is polled next.
        toastGap();
        shadowOf(act).receiveResult(choose(act, R.id.bt_dialog_photos_select), Activity.RESULT_OK, new Intent().setData(none));
        idleUntil(() -> app.getString(R.string.toast_no_picture).equals(toast()));
        // A gallery answer with no row leaves the stored avatar unchanged.
        assertEquals(avatar, UserEntity.getCurUser().avatar);

        // or a file Uri
        try (OutputStream out = new FileOutputStream(picked)) {
            photo(Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri needs no cursor; the same file now holds a green picture.
        shadowOf(act).receiveResult(choose(act, R.id.bt_dialog_photos_select), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        uploaded(user, avatar, portrait, Color.GREEN);

        // the nickname page calls the bridge when saved
        tap(act, R.id.name_rl);
        // Peeked before opened consumes it, and the intent then builds the nickname WebAct.
        Intent next = shadowOf(app).peekNextStartedActivity();
        opened(WebAct.class, "/h5/nickname");
        // MyInfoAct is paused while the web page is in front and resumed after it finishes, and
        // the new name is shown after that.
        info.pause();
        WebAct page = Robolectric.buildActivity(WebAct.class, next).setup().get();
        ((WebViewPresenter) shadowOf(web(page)).getJavascriptInterface("app")).editNicknameSuccess("新昵称");
        // editNicknameSuccess, called on the app JavaScript interface as the page would call it,
        // finishes the page.
        idleUntil(page::isFinishing);
        info.resume();
        assertEquals("新昵称", text(act, R.id.name_tv));
        assertEquals("新昵称", UserEntity.getCurUser().nickname);
    }

    @Test
    public void uploadFailureAfterTheGallery() throws Exception {
        login("wx-fail");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<MyInfoAct> info = Robolectric.buildActivity(MyInfoAct.class).setup();
        // Starts the gallery pick before the server goes down, so only the upload can fail.
        Intent pick = choose(info.get(), R.id.bt_dialog_photos_select);
        info.pause().resume(); // the gallery was in front
        File picked = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            photo(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String before = UserEntity.getCurUser().avatar;
        // Shutting the server down makes the upload request fail.
        server.shutdown();
        shadowOf(info.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // 100 steps of 20 ms give 2 s of looper time in all.
        for (int i = 0; i < 100; i++) {
            idle(20); // a refused connection fails at once: 2 s covers it and the 100 ms after
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // No loading dialog may still be showing once the failure is handled.
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.pb_dialog_loading) != null);
        }
        // A failed upload keeps the old avatar.
        assertEquals(before, UserEntity.getCurUser().avatar);
    }

    /** Taps the portrait row, then a button of the photo dialog; the intent it starts for a result. */
    private static Intent choose(MyInfoAct act, int button) {
        tap(act, R.id.portrait_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // The intent is the one receiveResult later matches to its request code.
        return shadowOf(act).getNextStartedActivityForResult().intent;
    }

    private static Bitmap photo(int color) {
        // A 200 x 150 bitmap filled with one colour, so any centre pixel tells the colour.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Waits for the new avatar: stored as the server's url + key, served as the compressed (JPEG)
     * bytes, and shown in the portrait.
     */
    private String uploaded(UserEntity user, String before, ImageView portrait, int color) throws IOException {
        // Polls until the stored avatar differs from before, so the upload and user update have
        // finished.
        idleUntil(() -> !before.equals(UserEntity.getCurUser().avatar));
        String avatar = UserEntity.getCurUser().avatar;
        // The new avatar is the server url plus qiniu/files/IM, the uid and an underscore.
        assertTrue(avatar, avatar.startsWith(server.url() + "qiniu/files/IM" + user.uid + "_"));
        try (Response file = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            byte[] bytes = file.body().bytes();
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG written above was re-encoded
            // as JPEG before upload.
            assertEquals(0xFF, bytes[0] & 0xFF);
            assertEquals(0xD8, bytes[1] & 0xFF);
        }
        // The portrait may load after the avatar changes, so its colour is polled too.
        idleUntil(() -> shows(portrait, color));
        return avatar;
    }

    private static boolean shows(ImageView view, int color) {
        Drawable d = view.getDrawable();
        // Anything that is not a BitmapDrawable yet, including null, counts as not showing.
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Each channel of the centre pixel must be within 20 of the target to allow for JPEG loss;
        // for pure red, a pixel of 250, 5, 3 passes.
        return Math.abs(Color.red(p) - Color.red(color)) < 20 && Math.abs(Color.green(p) - Color.green(color)) < 20
                && Math.abs(Color.blue(p) - Color.blue(color)) < 20;
    }

    /** Opens a room as Home does; once its details arrived, its background music player. */
    private static ShadowMediaPlayer roomMusic(String roomid) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("roomid", roomid);
        // The room is started with only a roomid extra, as Home's click passes it.
        PlayAct room = start(PlayAct.class, extras);
        // The name fills in once the room's details arrive, and the player is read only after
        // that.
        idleUntil(() -> text(room, R.id.tv_name).length() > 0);
        // The player field is private, so it is read by reflection.
        Field player = PlayAct.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return shadowOf((MediaPlayer) player.get(room));
    }

    @Test
    public void settings() throws Exception {
        String sid = login("wx-set").sid;
        ActivityController<SettingsAct> settings = Robolectric.buildActivity(SettingsAct.class).setup();
        SettingsAct act = settings.get();
        // Before any system_config is loaded, the update row is hidden.
        assertEquals(View.GONE, act.findViewById(R.id.rl_settings_update).getVisibility());

        CheckBox sound = act.findViewById(R.id.cb_settings_sound), music = act.findViewById(R.id.cb_settings_bgm);
        // Each click flips the stored Sound value: first 1, then back to 0.
        sound.performClick();
        assertEquals("1", AppApplication.get("Sound", null));
        sound.performClick();
        assertEquals("0", AppApplication.get("Sound", null));
        music.performClick();
        assertEquals("1", AppApplication.get("Music", null));
        // a room plays its music only with music on
        ShadowMediaPlayer bgm = roomMusic("1");
        // With music on, the room's player is started on the room's music url from the server.
        assertEquals(ShadowMediaPlayer.State.STARTED, bgm.getState());
        assertEquals(DataSource.toDataSource(server.url() + "music/room1.wav"), bgm.getDataSource());
        music.performClick();
        // After music is switched off, a newly opened room's player stays IDLE.
        assertEquals(ShadowMediaPlayer.State.IDLE, roomMusic("2").getState());

        tap(act, R.id.rl_settings_about_us);
        opened(WebAct.class, "/h5/about");

        // with the server's system_config the update row shows and opens the update dialog
        boolean[] loaded = {false};
        // Loads the server's system_config through ConfigModel; the flag records success.
        new ConfigModel().onConfig(new SplashContract.onConfigChangeListener() {
            public void onConfigSuccess() { loaded[0] = true; }
            public void onConfigFailure() {}
        });
        idleUntil(() -> loaded[0]);
        // Pausing and resuming makes the screen read the loaded config and show the update row.
        settings.pause().resume();
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_settings_update).getVisibility());
        tap(act, R.id.rl_settings_update);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the server config's update text.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_new_content)).getText().toString().contains("修复已知问题"));
        dialog.dismiss();

        tap(act, R.id.tv_settings_exit);
        // Exit asks for confirmation; the sure button logs out and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_sure).performClick();
        idleUntil(act::isFinishing);
        assertFalse(UserEntity.isLogin());
        // the server dropped the session
        Request info = new Request.Builder().url(server.url() + "user/info").header("user-session", "{\"sid\":\"" + sid + "\"}")
                .post(RequestBody.create(null, "")).build();
        try (Response r = new OkHttpClient().newCall(info).execute()) {
            // The answer for the old sid must carry code 4010.
            assertTrue(r.body().string().contains("\"code\":4010"));
        }
    }
}
