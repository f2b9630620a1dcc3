/*
 * Checks two pieces of shared app plumbing against Robolectric activities and a MockWebServer.
 * registry drives ActivityTaskManager through real activity lifecycles: a second WebAct of the
 * same name is held apart, destroying the first drops the plain name, and removeActivity or
 * closeAllActivityExceptOne finish what is still registered. envelope queues four canned bodies,
 * points the client at the mock through the chaomeng.server property, and reads which
 * RequestHandler callback each answer reaches through call().
 */
package com.elrolio.chaomeng.ui;

import static com.elrolio.chaomeng.ui.WebJobsTest.openWeb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elrolio.chaomeng.ActivityTaskManager;
import com.elrolio.chaomeng.AppTestCase;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.https.ApiHttpClient;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.entity.HttpResponse;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * BaseActivity's activity registry, the server envelope.
 */
public class RegistryAndRoutesTest extends AppTestCase {

    @Test
    public void registry() {
        ActivityTaskManager manager = ActivityTaskManager.getInstance();
        // Built through a controller so this first instance can be destroyed later, unlike those
        // opened by openWeb.
        ActivityController<WebAct> first = Robolectric.buildActivity(WebAct.class,
                new Intent(app, WebAct.class).putExtra("url", "/h5/about")).setup();
        WebAct second = openWeb("/h5/about");
        assertTrue(manager.containsName("WebAct"));
        first.pause().stop().destroy();
        // The second WebAct is still running, so the plain name is gone while its own entry stays.
        assertFalse(manager.containsName("WebAct"));
        // the second went under a timestamped name
        WebAct third = openWeb("/h5/about");
        // Only third, which took the freed plain name, finishes here.
        manager.removeActivity("WebAct");
        assertTrue(third.isFinishing());
        assertFalse(second.isFinishing());
        // An empty name to keep means second finishes too.
        manager.closeAllActivityExceptOne("");
        assertTrue(second.isFinishing());

        HomeAct home = start(HomeAct.class, null);
        HomeAct again = start(HomeAct.class, null);
        // With two HomeAct instances open, the same call finishes the older one but leaves the
        // newer one running.
        manager.closeAllActivityExceptOne("");
        assertTrue(home.isFinishing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void envelope() throws Exception {
        MockWebServer mock = new MockWebServer();
        mock.enqueue(new MockResponse().setBody("{\"status\":{\"code\":200},\"data\":{\"a\":1}}"));
        // The 4010 body has no data but a login tip; it must reach onError with its code and also
        // be broadcast.
        mock.enqueue(new MockResponse().setBody("{\"status\":{\"code\":4010,\"errorDesc\":\"请先登录\"},\"login_tips_box\":\"<p>tip</p>\"}"));
        // Bodies that do not parse as the envelope count as failure, like the refused connection
        // after shutdown.
        mock.enqueue(new MockResponse().setBody("<html>"));
        mock.enqueue(new MockResponse().setBody(""));
        mock.start();
        System.setProperty("chaomeng.server", mock.url("/").toString());
        assertEquals("succeed {\"a\":1}", call());
        assertEquals("error 4010", call());
        assertEquals("failure", call());
        assertEquals("failure", call());
        mock.shutdown();
        assertEquals("failure", call());
        // only the tip was broadcast, to the screens' WebAlertDialog
        Intent tip = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (BaseActivity.ACTION_SHOW_WEB_DIALOG.equals(intent.getAction())) {
                // Asserting null before each assignment fails the test on a second tip broadcast.
                assertNull(tip);
                tip = intent;
            }
        }
        assertEquals("<p>tip</p>", tip.getStringExtra(BaseActivity.KEY_ACTION_WEB_HTML));
    }

    /** One request through the app's client: which callback answered. */
    private static String call() {
        // A one-element array lets the anonymous handler hand its result to the lambda that
        // idleUntil polls.
        String[] got = {null};
        ApiHttpClient.post("x", new RequestHandler() {
            public void onSucceed(HttpResponse result) {
                got[0] = "succeed " + result.data;
            }

            public void onError(HttpResponse result) {
                got[0] = "error " + result.status.code;
            }

            public void onFailure() {
                got[0] = "failure";
            }
        }, "test");
        idleUntil(() -> got[0] != null);
        return got[0];
    }
}
