/*
 * Drives WebAct through the JavaScript interface it registers on its WebView as app, called
 * directly or from a separate thread, and checks what follows: the URL and user-session header
 * loaded, activities started, toasts, fields of the current UserEntity, the clipboard and
 * permission requests. Payment, sharing and QQ/WeChat outcomes come from the SDK stubs and from
 * packages the test installs. The static helpers at the end are shared with WebRulesTest.
 */
package com.elrolio.chaomeng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elrolio.chaomeng.AppTestCase;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.presenter.WebViewPresenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 17: WebAct and the page's bridge (app).
 */
public class WebJobsTest extends AppTestCase {

    /**
     * setPaid writes a static flag in the PayTask stub, so without this reset a paid answer would
     * leak into tests that expect the unpaid default, such as the failed recharge in WebRulesTest.
     */
    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    @Test
    public void rechargeWithAlipay() throws Exception {
        UserEntity user = login("web-pay");
        WebAct act = openWeb(app.getString(R.string.url_fill_recharge));
        JSONObject session = new JSONObject(shadowOf(web(act)).getLastAdditionalHttpHeaders().get("user-session"));
        assertEquals(server.url() + "h5/recharge", shadowOf(web(act)).getLastLoadedUrl());
        assertEquals(user.uid, session.getString("uid"));
        assertEquals(user.sid, session.getString("sid"));

        // no pay ways stored yet: the config is fetched, then the list shows them
        bridge(act).rechargeMoney("10");
        ListView list = payList();
        assertEquals("支付宝", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_pay_name)).getText());
        // Set before the click because the PayTask stub reads the flag when payV2 runs, and only
        // then posts the order's out_trade_no to its notify_url, which is what credits the test
        // server.
        PayTask.setPaid(true);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Awaited rather than asserted: the PayTask stub makes a blocking HTTP call and so runs
        // off the main thread, and the wallet updates afterwards.
        idleUntil(() -> "200".equals(UserEntity.getCurUser().wmoney));
        assertEquals(200, server.coins(user.uid));
        idleUntil(() -> "充值成功".equals(toast()));
        assertEquals(1, shadowOf(web(act)).getReloadInvocations());
    }

    /** The page calls the bridge on a thread of the WebView's own, not the main one. */
    @Test
    public void share() throws InterruptedException {
        UserEntity user = login("web-share");
        // Set to 150 so that the wallet value read after sharing can only have come from the
        // server.
        server.setCoins(user.uid, 150);
        WebAct act = openWeb("/h5/invitation");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        toastGap();
        fromPage(() -> bridge(act).share_info("t", "c", "http://x/", "http://x/i.png", "qq"));
        idleUntil(() -> act.getString(R.string.qq_uninstalled).equals(toast()));

        // Registering com.tencent.mm with the shadow package manager makes WeChat count as
        // installed, so the all share opens the share dialog instead of a toast.
        install("com.tencent.mm");
        fromPage(() -> bridge(act).share_info("t", "c", "http://x/", "http://x/i.png", "all"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ShareAction stub reports success on the main thread; the app then refreshes the
        // wallet to 150, calls share_success() on the page and dismisses the dialog.
        dialog.findViewById(R.id.ll_share_wechat).performClick();
        idleUntil(() -> "150".equals(UserEntity.getCurUser().wmoney));
        assertEquals("javascript:share_success()", shadowOf(web(act)).getLastLoadedUrl());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void routesAndPages() throws Exception {
        WebAct act = openWeb("/h5/about");
        assertFalse(new JSONObject(shadowOf(web(act)).getLastAdditionalHttpHeaders().get("user-session")).has("uid"));
        loadPage(act); // the given title stays
        assertEquals("web", ((TextView) act.findViewById(R.id.tv_actionbar_title)).getText().toString());
        WebViewPresenter page = bridge(act);
        page.openActivity("http://auction.com/settings", "0");
        assertEquals(SettingsAct.class.getName(), started().getComponent().getClassName());
        // The play route needs a login: logged out it opens WeChatLoginAct instead, and
        // nextStarted() being null shows that nothing else was started.
        page.openActivity("http://auction.com/play/5", "1");
        assertEquals(WeChatLoginAct.class.getName(), started().getComponent().getClassName());
        assertNull(nextStarted());
        page.open_login("");
        assertEquals(WeChatLoginAct.class.getName(), started().getComponent().getClassName());
        // The three-argument openWebAct starts a new screen carrying url and title extras; the
        // one-argument call below instead loads its URL in this same WebView, and the test waits
        // for that.
        page.openWebAct("http://x/help", "Help", "0");
        Intent opened = started();
        assertEquals("http://x/help", opened.getStringExtra("url"));
        assertEquals("Help", opened.getStringExtra("title"));
        page.openWebAct("http://x/next");
        idleUntil(() -> "http://x/next".equals(shadowOf(web(act)).getLastLoadedUrl()));
        page.close(0);
        assertTrue(act.isFinishing());

        login("web-routes");
        // Once logged in, the same play route reaches PlayAct, with roomid taken from the path
        // segment 5.
        bridge(openWeb("/h5/about")).openActivity("http://auction.com/play/5", "1");
        Intent play = started();
        assertEquals(PlayAct.class.getName(), play.getComponent().getClassName());
        assertEquals("5", play.getStringExtra("roomid"));

        // jumps go through HomeAct and close the other screens
        start(HomeAct.class, null);
        while (nextStarted() != null) ;
        // HomeAct has been started and every pending start drained, so started() below sees only
        // what jumpUcenter opens.
        WebAct other = openWeb("/h5/about");
        bridge(other).jumpUcenter();
        assertEquals(MyAct.class.getName(), started().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void edits() {
        login("web-edit");
        WebAct act = openWeb("/h5/invite_code");
        WebViewPresenter page = bridge(act);
        // editPhoneSuccess changes the current user at once; fill_invite_code needs idle(10)
        // before tjr is set and the screen closes.
        page.editPhoneSuccess("13800001111");
        assertEquals("13800001111", UserEntity.getCurUser().mobile);
        page.fill_invite_code("1001");
        idle(10);
        assertEquals("1001", UserEntity.getCurUser().tjr);
        assertTrue(act.isFinishing());

        act = openWeb("/h5/about");
        page = bridge(act);
        page.app_copy("CODE42", "0", "");
        ClipboardManager cm = act.getSystemService(ClipboardManager.class);
        assertEquals("CODE42", cm.getPrimaryClip().getItemAt(0).getText().toString());
        toastGap();
        page.openQq("800012345");
        idleUntil(() -> app.getString(R.string.qq_uninstalled).equals(toast()));

        // no CALL_PHONE yet: asks, and the grant calls
        page.openPhone("10086");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(nextStarted().getAction())); // the permission screen, no call
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by hand with request code 1; only then does WebAct start the
        // ACTION_CALL intent for tel:10086.
        act.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        page.openPhone("10010");
        assertEquals("tel:10010", nextStarted().getDataString());
    }

    // ---- the app's steps and what the user sees ----

    /** Opens a web page the way the app does. */
    static WebAct openWeb(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", "web");
        return start(WebAct.class, bundle);
    }

    /** The bridge the page calls as app. */
    static WebViewPresenter bridge(WebAct act) {
        // WebAct registers its WebViewPresenter as the app interface; fetching it from the shadow
        // lets tests call bridge methods directly, as the page script would.
        return (WebViewPresenter) shadowOf(web(act)).getJavascriptInterface("app");
    }

    /** The pay way list of the shown PayDialog. */
    static ListView payList() {
        // A one-element array lets the lambda keep the list it finds, since captured locals must
        // be effectively final; the wait goes on until the latest dialog is showing and holds
        // lv_dialog_pay.
        ListView[] list = {null};
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (list[0] = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_pay)) != null);
        return list[0];
    }

    /** A call from the page, on the bridge's thread. */
    static void fromPage(Runnable call) throws InterruptedException {
        // join returns once the bridge method itself has run; anything it hands to the main thread
        // still needs idleUntil.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
    }

    /**
     * Adds a PackageInfo that has only a package name to Robolectric's package manager, which is
     * enough for the app to see that package as installed.
     */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
