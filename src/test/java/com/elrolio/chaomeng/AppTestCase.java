package com.elrolio.chaomeng;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrolio.chaomeng.entity.SyncEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.model.LoginModel;
import com.elrolio.chaomeng.ui.WebAct;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.AppToast;
import com.elrolio.server.GameServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the tests: the game-server stand-in for each test, the host's part (sounds MediaPlayer can
 * open, the main looper's clock) and a few steps the app itself would take.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected GameServer server;
    protected Application app;

    /**
     * A real process starts with fresh statics; Robolectric keeps them from test to test, so what
     * the app's statics carry over is put back here: ButterKnife's click guard, the toast throttle,
     * and the sd-card folder that AppConfig's paths were built from.
     */
    @Before
    public void startServer() {
        server = GameServer.start();
        app = RuntimeEnvironment.getApplication();
        AppApplication.set("api_url", server.url().replaceAll("/$", "")); // what the start's config stores
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        toastGap();
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.DEFAULT_DOWNLOAD_PATH).getParentFile().getParentFile().getParentFile().toPath());
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        ActivityTaskManager.getInstance().closeAllActivityExceptOne("");
        UserEntity.unregisterAll();
        server.shutdown();
    }

    /**
     * Runs the main looper, its clock moving with the time, until done; answers come from okhttp's
     * threads.
     */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /**
     * Lets ms of the main looper's clock pass (timers, posted work).
     */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(Math.min(ms, 20));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * AppToast shows no toast within 800 ms of the last one: let that time pass for it.
     */
    protected static void toastGap() {
        setStatic(AppToast.class, "showTime", 0L);
    }

    /**
     * The text of the app's last toast, or null (AppToast shows its own view).
     */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_my_toast)).getText().toString();
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A finger drag over the view from y0 to y1 (up the list when y1 < y0), then let go.
     */
    protected static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y1, 0));
        idle(500);
    }

    protected static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The activity started next, or null.
     */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Waits for the next activity to be started.
     */
    protected static Intent started() {
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The WebView that WebAct added to its content. */
    protected static WebView web(WebAct act) {
        return (WebView) ((ViewGroup) act.findViewById(R.id.ll_webview_content)).getChildAt(0);
    }

    /**
     * The WebView's part (Robolectric's loads nothing): fetches the url WebAct loaded, with its
     * headers, hands the page's title to WebAct's WebChromeClient, and answers the page.
     */
    protected static String loadPage(WebAct act) throws IOException {
        WebView web = web(act);
        ShadowWebView shadow = shadowOf(web);
        Request.Builder request = new Request.Builder().url(shadow.getLastLoadedUrl());
        shadow.getLastAdditionalHttpHeaders().forEach(request::header);
        String html;
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            html = response.body().string();
        }
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        if (title.find()) shadow.getWebChromeClient().onReceivedTitle(web, title.group(1));
        return html;
    }

    /**
     * Logs in through the app's WeChat sync login and returns the user.
     */
    protected UserEntity login(String openid) {
        SyncEntity entity = new SyncEntity();
        entity.openid = openid;
        entity.nickname = "Player " + openid;
        entity.type = "wechat";
        new LoginModel().sync_login(entity, new OnRequestChangeListener<String>() {
            public void onData(HttpResponse result) {}
            public void onSuccess(String s) {}
            public void onError() {}
            public void onFailure() {}
        });
        idleUntil(UserEntity::isLogin);
        return UserEntity.getCurUser();
    }
}
