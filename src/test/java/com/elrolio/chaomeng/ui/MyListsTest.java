/*
 * Covers the two paged lists of the user area, MyCurrencyAct's coin records and MyDollsAct's grid,
 * against the shared test server. It then tests the models behind them, MyCurrencyModel and
 * MyModel, against a MockWebServer whose queued answers are read in order. The screen tests move
 * through retry, loading, empty, error and no-network states by switching the chaomeng.server
 * property or the login, and they drive pulls and scrolls with drag. load turns each model
 * callback into a short string, so every answer can be checked against one expected word.
 */
package com.elrolio.chaomeng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolio.chaomeng.AppTestCase;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.MyCurrencyEntity;
import com.elrolio.chaomeng.entity.MyEntity;
import com.elrolio.chaomeng.entity.PlayDetailsEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.BaseListChangeListener;
import com.elrolio.chaomeng.model.MyCurrencyModel;
import com.elrolio.chaomeng.model.MyModel;
import com.elrolio.common.gridview.XStaggerView;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.pulltorefreshview.PullToRefreshView;
import com.elrolio.common.xlistview.XListView;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Coin records and my dolls: the two paged lists of the user area and the models behind them.
 */
public class MyListsTest extends AppTestCase {

    @Test
    public void coinRecordsRetryRefreshLoadMoreAndRecharge() throws Exception {
        UserEntity user = login("coins");
        Bundle extras = new Bundle();
        // The balance shown comes from this extra, not from a request.
        extras.putString("balance", user.wmoney);
        MyCurrencyAct act = start(MyCurrencyAct.class, extras);
        TextView retry = act.findViewById(R.id.tv_refresh);
        XListView list = act.findViewById(R.id.detailed_list);
        assertEquals("100", ((TextView) act.findViewById(R.id.balance_tv)).getText().toString());
        idleUntil(() -> retry.isShown()); // no records yet

        server.setCoins(user.uid, 500);
        // Eleven lost games in room 1 make one record more than the 10 a page holds.
        for (int i = 0; i < 11; i++) server.play(user.uid, "1", false);
        retry.performClick();
        idleUntil(() -> list.getCount() == 10);
        assertEquals(View.GONE, retry.getVisibility());
        // Each game makes a record costing 10 coins, with a remark naming the machine.
        assertEquals("游戏 小熊娃娃机", row(list, 0).remark);
        assertEquals("-10", row(list, 0).wmoney);

        // pulled past the drag distance, the list reloads 2 s later with the newest game on top
        server.play(user.uid, "2", false);
        PullToRefreshView pull = act.findViewById(R.id.pull_to_refresh);
        // The pull goes from y 20 to 20 plus three drag distances: with a 60-pixel distance, it
        // ends at 200.
        drag(pull, 20, 20 + 3 * pull.getTotalDragDistance());
        idleUntil(() -> "游戏 兔子娃娃机".equals(row(list, 0).remark));
        // The reload replaces the list with the first page again, so the count stays at 10 even
        // though the server now holds 12 records.
        assertEquals(10, list.getCount());

        // Dragging from near the bottom to the top reaches the list's end and loads the next page,
        // whose 2 remaining records bring the count to 12.
        drag(list, list.getHeight() - 10, 10);
        idleUntil(() -> list.getCount() == 12);
        toastGap();
        // A second load-more finds no further records and toasts no_more without changing the
        // count.
        drag(list, list.getHeight() - 10, 10);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(act.getString(R.string.no_more), toast());
        assertEquals(12, list.getCount());

        act.findViewById(R.id.tv_recharge).performClick();
        idle(0); // ButterKnife takes clicks again once its posted reset has run
        Intent web = nextStarted();
        assertEquals(WebAct.class.getName(), web.getComponent().getClassName());
        assertEquals("/h5/recharge", web.getStringExtra("url"));
    }

    @Test
    public void myDollsFromNoNetworkToGridToDetails() throws Exception {
        UserEntity user = login("dolls");
        server.play(user.uid, "2", true);
        System.setProperty("chaomeng.server", "http://127.0.0.1:1/"); // the server is down
        // Only create runs at first, so the loading status can be checked before any result
        // arrives.
        ActivityController<MyDollsAct> controller = Robolectric.buildActivity(MyDollsAct.class).create();
        MyDollsAct act = controller.get();
        View status = act.findViewById(R.id.mv_details_container);
        assertTrue(statusShown(status, 0)); // loading
        controller.start().postCreate(null).resume().visible();
        // The unreachable server ends in the no-network status, index 3.
        idleUntil(() -> statusShown(status, 3));

        System.setProperty("chaomeng.server", server.url());
        // The no-network retry view reloads against the restored server.
        act.findViewById(R.id.msv_no_network_retry_view).performClick();
        XStaggerView grid = act.findViewById(R.id.gv_base_gridview);
        idleUntil(() -> grid.isShown() && grid.getCount() == 1);
        MyEntity doll = (MyEntity) grid.getAdapter().getItem(0);
        assertEquals("兔子娃娃机", doll.title);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(PlayDetailsAct.class.getName(), next[0].getComponent().getClassName());
        // The details screen receives the doll as a PlayDetailsEntity whose winnerid is the doll's
        // id and whose status is 0.
        PlayDetailsEntity entity = (PlayDetailsEntity) next[0].getSerializableExtra("entity");
        assertEquals(doll.id, entity.winnerid);
        assertEquals("0", entity.status);
    }

    @Test
    public void myDollsShowEmptyAndError() {
        View status = start(MyDollsAct.class, null).findViewById(R.id.mv_details_container);
        idleUntil(() -> statusShown(status, 2)); // logged out: the server answers an error

        login("empty");
        View status2 = start(MyDollsAct.class, null).findViewById(R.id.mv_details_container);
        // A logged-in user with no dolls gets the empty status, index 1.
        idleUntil(() -> statusShown(status2, 1));
    }

    /**
     * Both list models: empty data, empty later page, a bad element, a later page, a server error
     * and a network failure.
     */
    @Test
    public void listModelsReportEachKindOfAnswer() throws Exception {
        MockWebServer web = new MockWebServer();
        web.start();
        System.setProperty("chaomeng.server", web.url("/").toString());
        // Each case lists the page, the data and the expected callback. Empty-string data on page
        // 1 refreshes with an empty list, while on a later page both it and an empty array mean no
        // more data. A single non-object element turns the whole page into an error.
        String[][] cases = {
                {"1", "\"\"", "refresh 0"},
                {"2", "\"\"", "noMore"},
                {"2", "[]", "noMore"},
                {"1", "[{\"id\":\"7\"},1]", "error"},
                {"2", "[{\"id\":\"7\"}]", "load 1"},
        };
        // Both models run the same cases, so they must treat each answer alike.
        for (int model = 0; model < 2; model++) {
            for (String[] c : cases) {
                web.enqueue(new MockResponse().setBody("{\"status\":{\"code\":200},\"data\":" + c[1] + "}"));
                assertEquals(c[0] + " " + c[1], c[2], load(model, Integer.parseInt(c[0])));
            }
            // A non-200 status reports onError, not onFailure.
            web.enqueue(new MockResponse().setBody("{\"status\":{\"code\":4010,\"errorDesc\":\"请先登录\"},\"data\":\"\"}"));
            assertEquals("error", load(model, 1));
        }
        web.shutdown();
        // With the mock shut down no answer arrives, and both models report that as onFailure.
        assertEquals("failure", load(0, 1));
        assertEquals("failure", load(1, 1));
    }

    /** Loads a page through MyCurrencyModel (0) or MyModel (1) and names the callback it got. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String load(int model, int page) {
        String[] got = new String[1];
        // Raw types let one listener serve both models' entity types.
        BaseListChangeListener listener = new BaseListChangeListener() {
            public void onData(HttpResponse result) {}
            // got keeps only the name of the callback that fired, with a list size where one is
            // passed.
            public void onRefresh(ArrayList list, int count) { got[0] = "refresh " + list.size(); }
            public void onLoad(ArrayList list) { got[0] = "load " + list.size(); }
            public void onNoMoreData() { got[0] = "noMore"; }
            public void onFailure() { got[0] = "failure"; }
            public void onError(HttpResponse result) { got[0] = "error"; }
        };
        if (model == 0) new MyCurrencyModel().getMyCurrency(page, listener);
        else new MyModel().getMyData(page, listener);
        idleUntil(() -> got[0] != null);
        return got[0];
    }

    private static MyCurrencyEntity row(XListView list, int i) {
        return (MyCurrencyEntity) list.getAdapter().getItem(i);
    }

    /** MultipleStatusView's status views follow its content: 0 loading, 1 empty, 2 error, 3 no network. */
    private static boolean statusShown(View view, int status) {
        ViewGroup group = (ViewGroup) view;
        // The four status views are the group's last four children, in the order above: with six
        // children, status 3 is child 5.
        return group.getChildAt(group.getChildCount() - 4 + status).getVisibility() == View.VISIBLE;
    }
}
