/*
 * Builds WebAct with Robolectric's ActivityController instead of openWeb, so each test can pause
 * and resume it and see what happens when the user comes back to the page; the bundle carries only
 * url. It reuses the bridge and payList helpers from WebJobsTest and never sets PayTask's paid
 * flag, so the Alipay payment here answers unpaid.
 */
package com.elrolio.chaomeng.ui;

import static com.elrolio.chaomeng.ui.WebJobsTest.bridge;
import static com.elrolio.chaomeng.ui.WebJobsTest.payList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.elrolio.chaomeng.AppTestCase;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.presenter.WebViewPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The bridge's rules: side effects of routes, pay outcomes.
 */
public class WebRulesTest extends AppTestCase {

    @Test
    public void routeSideEffects() {
        ActivityController<WebAct> controller = Robolectric.buildActivity(WebAct.class,
                new Intent(app, WebAct.class).putExtras(url("/h5/catchlist"))).setup();
        WebAct act = controller.get();
        // the appeal page: back on the web page, it reloads once
        bridge(act).openActivity("http://auction.com/doshensu", "0");
        assertEquals(AppealAct.class.getName(), started().getComponent().getClassName());
        controller.pause().resume();
        assertEquals(1, shadowOf(web(act)).getReloadInvocations());
        // A second pause and resume leaves the count at 1, so the reload happens only on the first
        // return from AppealAct.
        controller.pause().resume();
        assertEquals(1, shadowOf(web(act)).getReloadInvocations());

        // a doll's details close the web page
        bridge(act).openActivity("http://auction.com/wawa_detail?id=3", "0");
        assertTrue(act.isFinishing());
    }

    @Test
    public void rechargeUnpaidAndWechat() {
        UserEntity user = login("rules-pay");
        ActivityController<WebAct> controller = Robolectric.buildActivity(WebAct.class,
                new Intent(app, WebAct.class).putExtras(url("/h5/recharge"))).setup();
        WebViewPresenter page = bridge(controller.get());
        page.rechargeMoney("10");
        ListView list = payList();
        toastGap();
        // Row 0 is Alipay; with PayTask left unpaid the stub answers 6001, so the recharge fails
        // and both the server and the wallet stay at 100.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idleUntil(() -> "充值失败".equals(toast()));
        assertEquals(100, server.coins(user.uid));
        assertEquals("100", UserEntity.getCurUser().wmoney);

        // the second time the stored pay ways show at once; WeChat gets the order's prepay id
        PayReq before = WXAPIFactory.getLastReq();
        page.rechargeMoney("10");
        list = payList();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Comparing by identity detects a new PayReq even when an earlier test left one in the
        // static field of the WXAPIFactory stub.
        idleUntil(() -> WXAPIFactory.getLastReq() != before);
        assertTrue(WXAPIFactory.getLastReq().prepayId.matches("wxCM\\d+")); // the order's prepay_id
        // The WeChat stub never calls back, yet coming back to the screen still reloads the page
        // once.
        controller.pause().resume();
        assertEquals(1, shadowOf(web(controller.get())).getReloadInvocations());
    }

    /**
     * Only url is set, so WebAct runs without the title extra that openWeb supplies.
     */
    private static Bundle url(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }
}
