/*
 * Drives the app's start and system entry points end to end: the splash screen fetching its config
 * and handing over to home, a push notification click, a connectivity broadcast, a server tip
 * shown after login, and ConfigModel's success and failure paths. Each test starts a screen or
 * sends an intent. It then waits with idleUntil for the effect on started intents, stored
 * settings, toasts or dialogs. The last test points requests at its own MockWebServer through the
 * chaomeng.server system property, the same switch the other tests use.
 */
package com.elrolio.chaomeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elrolio.chaomeng.contract.SplashContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.model.ConfigModel;
import com.elrolio.chaomeng.receiver.AppPushMessageReceiver;
import com.elrolio.chaomeng.ui.HomeAct;
import com.elrolio.chaomeng.ui.PlayAct;
import com.elrolio.chaomeng.ui.SettingsAct;
import com.elrolio.chaomeng.ui.SplashAct;
import com.elrolio.chaomeng.ui.WebAct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start (job 1), push click (18), network change (19), server tips (20) and ConfigModel's rules.
 */
public class StartAndSystemTest extends AppTestCase {

    @Test
    public void splashLoadsConfigAndOpensHome() throws Exception {
        // No extras are passed, so the splash runs its normal start: it loads the config and then
        // opens the next screen.
        SplashAct splash = start(SplashAct.class, null);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found; polling again afterwards
        // would move on to a later one.
        idleUntil(() -> (next[0] = nextStarted()) != null);

        assertEquals(HomeAct.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(server.url().substring(0, server.url().length() - 1), AppApplication.get("api_url", null));
        // The upgrade URL in the stored system_config is the server root plus apk/chaomeng.apk.
        assertEquals(server.url() + "apk/chaomeng.apk",
                new JSONObject(AppApplication.get("system_config", null)).getString("upgradeUrl"));
    }

    @Test
    public void pushClickOpensPageOrRoute() {
        AppPushMessageReceiver receiver = new AppPushMessageReceiver();
        // Type 0 with a relative url opens the page in WebAct, with url and title passed on as
        // extras.
        receiver.onReceive(app, push("{\"type\":0,\"url\":\"/h5/about\",\"title\":\"About\"}"));
        // the app is in the background: home, then the page on top (Robolectric hands the newest first)
        Intent web = nextStarted();
        assertEquals(WebAct.class.getName(), web.getComponent().getClassName());
        assertEquals("/h5/about", web.getStringExtra("url"));
        assertEquals("About", web.getStringExtra("title"));
        assertEquals(HomeAct.class.getName(), nextStarted().getComponent().getClassName());

        // with a screen in front only the route opens
        start(SettingsAct.class, null);
        // Type 1 carries a route URL; its last path segment, 3, becomes PlayAct's roomid extra.
        receiver.onReceive(app, push("{\"type\":1,\"url\":\"http://auction.com/play/3\"}"));
        Intent play = nextStarted();
        assertEquals(PlayAct.class.getName(), play.getComponent().getClassName());
        assertEquals("3", play.getStringExtra("roomid"));
        // This time no HomeAct is started under the route.
        assertNull(nextStarted());
    }

    /**
     * Builds the intent a MiPush receiver gets for a clicked notification: the action,
     * message_type clicked and the JSON payload under content.
     */
    private static Intent push(String json) {
        return new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("message_type", "clicked").putExtra("content", json);
    }

    @Test
    public void networkChangeRefreshesUserOrSaysOffline() {
        UserEntity user = login("net");
        start(SettingsAct.class, null);
        // The balance changes only on the server, so a new value in the current user can only come
        // from a refetch set off by the broadcast.
        server.setCoins(user.uid, 555);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> "555".equals(UserEntity.getCurUser().wmoney));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same broadcast must take the offline branch and toast
        // instead of refetching.
        shadowOf(cm).setActiveNetworkInfo(null);
        toastGap();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> app.getString(R.string.network_disconnected).equals(toast()));
    }

    @Test
    public void serverTipShowsInWebDialog() {
        UserEntity user = login("tips");
        // The tip is queued for this user before HomeAct starts, so the home screen finds it while
        // loading.
        server.addTip(user.uid, "<p>Welcome back</p>");
        start(HomeAct.class, null);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds a layout whose first child is the WebView that shows the
        // tip HTML.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) layout.getChildAt(0);
        assertEquals("<p>Welcome back</p>", shadowOf(web).getLastLoadData().data);

        // a link in it opens in WebAct
        while (nextStarted() != null) ;
        // Returning true means the dialog's client handles the link itself rather than letting the
        // WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://x/news"));
        // The URL is passed on with #isself appended.
        assertEquals("http://x/news#isself", nextStarted().getStringExtra("url"));
    }

    /** Empty data, bad JSON, a server error and no answer all fail; a config is stored and succeeds. */
    @Test
    public void configModelOutcomes() throws IOException {
        MockWebServer mock = new MockWebServer();
        // Redirects ConfigModel to the mock, whose queued answers are served in order, one per
        // onConfig call.
        System.setProperty("chaomeng.server", mock.url("/").toString());
        // In order, the four answers carry empty-string data, an array where an object is
        // expected, status 4004, and a valid config whose baseacturl becomes api_url.
        mock.enqueue(answer(200, "\"\""));
        mock.enqueue(answer(200, "[1]"));
        mock.enqueue(answer(4004, "{}"));
        mock.enqueue(answer(200, "{\"baseacturl\":\"http://act\",\"system_config\":\"{}\"}"));
        List<String> outcomes = new ArrayList<>();
        SplashContract.onConfigChangeListener listener = new SplashContract.onConfigChangeListener() {
            public void onConfigSuccess() {
                outcomes.add("ok");
            }

            public void onConfigFailure() {
                outcomes.add("fail");
            }
        };
        // Each call waits for its own callback before the next starts, so outcome i belongs to the
        // i-th queued answer.
        for (int i = 1; i <= 4; i++) {
            new ConfigModel().onConfig(listener);
            int n = i;
            idleUntil(() -> outcomes.size() == n);
        }
        assertEquals("[fail, fail, fail, ok]", outcomes.toString());
        // Only the successful answer stored api_url, taken from baseacturl.
        assertEquals("http://act", AppApplication.get("api_url", null));

        // With the mock shut down the request gets no answer, and that must also end in
        // onConfigFailure.
        mock.shutdown();
        new ConfigModel().onConfig(listener);
        idleUntil(() -> outcomes.size() == 5);
        assertEquals("fail", outcomes.get(4));
    }

    /**
     * Wraps data in the app's response envelope, a status object with code and errorDesc followed
     * by data: answer(4004, "{}") gives {"status":{"code":4004,"errorDesc":"err 4004"},"data":{}}.
     */
    static MockResponse answer(int code, String data) {
        return new MockResponse().setBody("{\"status\":{\"code\":" + code + ",\"errorDesc\":\"err " + code + "\"},\"data\":" + data + "}");
    }
}
