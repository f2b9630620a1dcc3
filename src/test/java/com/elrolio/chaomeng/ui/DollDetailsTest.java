/*
 * Exercises PlayDetailsAct, the screen for one caught doll, opened through MyDollsAct's grid the
 * way a user reaches it. openDetails logs in, has the server record a won game in room 2, clicks
 * the doll once the grid shows it, and builds PlayDetailsAct from the intent that click started.
 * It keeps the user and doll id in fields for the tests. One test walks every status set on the
 * server and checks which panels show after a pause and resume. The other exchanges the doll for
 * coins through a confirm dialog, first against an unreachable server and a malformed answer, then
 * successfully.
 */
package com.elrolio.chaomeng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrolio.chaomeng.AppTestCase;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.MyEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.common.gridview.XStaggerView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A caught doll's details, opened from My dolls as the app does.
 */
public class DollDetailsTest extends AppTestCase {

    /**
     * Set by openDetails, which each test calls first.
     */
    private UserEntity mUser;
    private String mDollId;

    /** Catches a doll in room 2 (worth 20 coins) and opens its details from My dolls. */
    private ActivityController<PlayDetailsAct> openDetails() throws Exception {
        mUser = login("details");
        // true makes the game a catch, so My dolls lists exactly one doll.
        server.play(mUser.uid, "2", true);
        XStaggerView grid = start(MyDollsAct.class, null).findViewById(R.id.gv_base_gridview);
        idleUntil(() -> grid.getCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null);
        // The doll's id is read from the grid's adapter, so later checks compare against what the
        // list showed.
        mDollId = ((MyEntity) grid.getAdapter().getItem(0)).id;
        // Built from the captured intent rather than started through the app, so the test holds
        // the controller and can drive pause and resume.
        return Robolectric.buildActivity(PlayDetailsAct.class, next[0]).setup();
    }

    @Test
    public void panelsFollowEachStatusAndShippingPageRefetchesOnReturn() throws Exception {
        ActivityController<PlayDetailsAct> controller = openDetails();
        PlayDetailsAct act = controller.get();
        TextView state = act.findViewById(R.id.current_state_tv);
        // A fresh catch is stored (寄存中): the first two panels show and the third is gone.
        assertPanels(act, "寄存中", "110");

        act.findViewById(R.id.mail_img).performClick();
        Intent web = nextStarted();
        assertEquals(WebAct.class.getName(), web.getComponent().getClassName());
        assertEquals("/h5/delivery", web.getStringExtra("url"));
        // The delivery page gets the doll id as winnerid.
        assertEquals(mDollId, web.getStringExtra("winnerid"));

        // each status set on the server while the screen is away shows on return;
        // panels rl_one, rl_two, rl_three: 1 shown, 0 gone
        String[][] statuses = {{"4", "备货中", "001"}, {"1", "已发货", "001"}, {"2", "已签收", "001"},
                {"3", "已兑换", "000"}, {"0", "寄存中", "110"}};
        for (String[] s : statuses) {
            server.markDoll(mDollId, s[0]);
            // Pausing and resuming is what makes the screen refetch; without it, the status set on
            // the server would not appear.
            controller.pause().resume();
            idleUntil(() -> s[1].equals(state.getText().toString()));
            assertPanels(act, s[1], s[2]);
        }
        assertEquals("顺丰速运", ((TextView) act.findViewById(R.id.name_user)).getText().toString());
    }

    @Test
    public void exchangeCreditsCoinsAndRefetches() throws Exception {
        PlayDetailsAct act = openDetails().get();
        // The game left 80 coins; exchanging the doll later adds 20, bringing the balance to 100.
        assertEquals(80, server.coins(mUser.uid));
        TextView state = act.findViewById(R.id.current_state_tv);

        // the server can't be reached: a toast says so, the doll and the coins stay
        System.setProperty("chaomeng.server", "http://127.0.0.1:1/");
        act.findViewById(R.id.exchange_img).performClick();
        // The exchange button opens a confirm dialog, and the request only goes out on confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idleUntil(() -> "网络异常".equals(toast()));
        assertEquals("寄存中", state.getText().toString());
        assertEquals(80, server.coins(mUser.uid));

        // an answer whose data can't be read is no success: no refetch, no toast
        MockWebServer mock = new MockWebServer();
        // The status is 200 but data is an array, so the envelope parses while its data does not.
        mock.enqueue(new MockResponse().setBody("{\"status\":{\"code\":200,\"errorDesc\":\"兑换成功\"},\"data\":[1]}"));
        System.setProperty("chaomeng.server", mock.url("/").toString());
        toastGap();
        act.findViewById(R.id.exchange_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idleUntil(() -> mock.getRequestCount() == 1);
        // Waits after the request to show that no refetch follows; the count must stay at 1.
        idle(500);
        assertEquals(1, mock.getRequestCount());
        // The latest toast is still the one from the unreachable attempt, so this answer raised no
        // new toast.
        assertEquals("网络异常", toast());
        mock.shutdown();
        // Points the app back at the shared server for the successful exchange.
        System.setProperty("chaomeng.server", server.url());

        act.findViewById(R.id.exchange_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        idleUntil(() -> "已兑换".equals(state.getText().toString()));
        // The server credits 20 coins, so 80 becomes 100.
        assertEquals(100, server.coins(mUser.uid));
        assertEquals(View.GONE, act.findViewById(R.id.rl_one).getVisibility());
        // The confirm dialog closes once the exchange succeeds.
        assertFalse(dialog.isShowing());
    }

    /**
     * shown holds one character per panel, in rl_one, rl_two, rl_three order: for 110 the first
     * two must be VISIBLE and the third GONE.
     */
    private static void assertPanels(PlayDetailsAct act, String state, String shown) {
        assertEquals(state, ((TextView) act.findViewById(R.id.state_user)).getText().toString());
        int[] panels = {R.id.rl_one, R.id.rl_two, R.id.rl_three};
        for (int i = 0; i < 3; i++) {
            assertEquals(state + " panel " + (i + 1), shown.charAt(i) == '1' ? View.VISIBLE : View.GONE,
                    act.findViewById(panels[i]).getVisibility());
        }
    }
}
