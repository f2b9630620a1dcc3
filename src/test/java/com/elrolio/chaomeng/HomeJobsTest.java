/*
 * Robolectric tests that drive the home screen against the base test case's server and, in the
 * states test, a MockWebServer whose queued answers are served one per request in order. Each test
 * builds HomeAct, waits with idleUntil for the grid, a dialog or a state view to settle, then
 * asserts on views and on the intents and services that taps start. The update tests store a
 * system_config with an upgradeUrl in AppApplication before HomeAct starts. notificationText reads
 * the download notification's RemoteViews back as text.
 */
package com.elrolio.chaomeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.presenter.WebViewPresenter;
import com.elrolio.chaomeng.service.DownloadService;
import com.elrolio.chaomeng.ui.HomeAct;
import com.elrolio.chaomeng.ui.PlayAct;
import com.elrolio.common.gridview.XStaggerView;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home (job 2), update (job 3) and the home list's and update dialog's rules.
 */
public class HomeJobsTest extends AppTestCase {

    @Test
    public void homeListsRoomsPageByPage() throws Exception {
        // Logs in through the base helper; the rooms, page sizes and unread count asserted below
        // come from that server's data for this user.
        UserEntity user = login("home");
        server.play(user.uid, "1", true); // a catch leaves an unread message
        ActivityController<HomeAct> controller = Robolectric.buildActivity(HomeAct.class).setup();
        HomeAct home = controller.get();
        XStaggerView grid = home.findViewById(R.id.gv_base_gridview);
        // The grid fills asynchronously, so the count is polled; the first page holds 6 rooms.
        idleUntil(() -> grid.getCount() == 6);
        assertNull(ShadowDialog.getLatestDialog()); // no config, no update offer

        // slider, share/recharge icon (not recharged yet: the recharge page)
        ViewGroup slider = home.findViewById(R.id.ll_home_slider);
        // Two slider entries; the second one's url is read back from the started intent's url
        // extra.
        assertEquals(2, slider.getChildCount());
        slider.getChildAt(1).performClick();
        assertEquals("/h5/questions", nextStarted().getStringExtra("url"));
        assertTrue(home.findViewById(R.id.iv_home_icon).isShown());
        home.findViewById(R.id.iv_home_icon).performClick();
        assertEquals(app.getString(R.string.url_fill_recharge), nextStarted().getStringExtra("url"));

        // load more to the end, then a pull from the top starts again at page 1
        float bottom = grid.getHeight() - 8;
        // A drag from 8 px above the grid's bottom toward its top reaches the end and loads page
        // 2, which adds 2 rooms: 6 + 2 = 8.
        drag(grid, bottom, 0);
        idleUntil(() -> grid.getCount() == 8);
        // Called before the second load-more, whose no_more toast is polled next.
        toastGap();
        drag(grid, bottom, 0);
        // With no further rooms, the list answers with the no_more toast and keeps its 8 items.
        idleUntil(() -> app.getString(R.string.no_more).equals(toast()));
        assertEquals(8, grid.getCount());
        while (grid.canScrollVertically(-1)) drag(grid, 8, bottom); // back to the top
        drag(home.findViewById(R.id.pull_to_refresh), 0, 600);
        // Refreshing starts again at page 1, so the count drops from 8 back to 6.
        idleUntil(() -> grid.getCount() == 6);

        // the unread count shows when home comes back to the front
        controller.pause().resume();
        TextView unread = home.findViewById(R.id.tv_home_unread);
        assertTrue(unread.isShown());
        assertEquals("1", unread.getText().toString());

        // Clicks position 2, the third room, whose roomid the server gives as 3.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent play = nextStarted();
        assertEquals(PlayAct.class.getName(), play.getComponent().getClassName());
        assertEquals("3", play.getStringExtra("roomid"));
    }

    @Test
    public void updateDownloadsTheApk() throws Exception {
        // The upgradeUrl points at the test server's apk path; updateContent is the text checked
        // in the dialog.
        AppApplication.set("system_config", "{\"updateContent\":\"Faster claws\",\"upgradeUrl\":\"" + server.url() + "apk/chaomeng.apk\"}");
        // Write permission is granted before the dialog, since the download goes to
        // AppConfig.DEFAULT_DOWNLOAD_PATH on storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = new File(AppConfig.DEFAULT_DOWNLOAD_PATH);

        // Home offers it when it comes to the front; "now" starts the download
        start(HomeAct.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster claws", ((TextView) dialog.findViewById(R.id.tv_update_new_content)).getText().toString());
        dialog.findViewById(R.id.tv_update_new_now).performClick();
        // The now button starts DownloadService; its intent is kept so that service can be run by
        // hand below.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());

        // the host binds FileDownloader's service
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // Any bind to FileDownloader's separate-process service gets the binder of a service set
        // up in this process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent()));
        // Creating and starting the service with the captured intent begins the download; the
        // first notification text is app_update_down.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.app_update_down), notificationText(manager, R.id.tv_notification_progress));

        // The progress text changes to app_update_complete once the whole file has arrived.
        idleUntil(() -> app.getString(R.string.app_update_complete).equals(notificationText(manager, R.id.tv_notification_progress)));
        assertEquals(app.getString(R.string.app_name), notificationText(manager, R.id.tv_notification_title));
        // 32 KiB is the size of the file the server sends; a partial write would fail here.
        assertEquals(32 * 1024, apk.length());
        // After completion an intent carrying the APK MIME type is started to install the file.
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
    }

    /**
     * Reads only the notification with id 0, inflating its contentView and returning the text of
     * the TextView with the given id.
     */
    private String notificationText(NotificationManager manager, int id) {
        Notification n = shadowOf(manager).getNotification(0);
        return ((TextView) n.contentView.apply(app, null).findViewById(id)).getText().toString();
    }

    /** The update dialog shows once per screen, not on every resume. */
    @Test
    public void homeOffersUpdateOnce() {
        // Only an upgradeUrl is stored here, and that is enough for home to offer the dialog.
        AppApplication.set("system_config", "{\"upgradeUrl\":\"" + server.url() + "apk/chaomeng.apk\"}");
        ActivityController<HomeAct> controller = Robolectric.buildActivity(HomeAct.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_update_new_close).performClick();
        // Coming back to the front must not build a second dialog, so the count of shown dialogs
        // stays 1.
        controller.pause().resume();
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Data without the room list -> error state; empty data on page 1 -> no-data state; a server
     * error -> error state and its text; no answer -> no-network state, whose retry starts again
     * and lets the list load more.
     */
    @Test
    public void homeStatesFollowTheAnswer() throws IOException {
        // A private MockWebServer for this test; its queued answers are served in the order they
        // are enqueued, one per request.
        MockWebServer mock = new MockWebServer();
        System.setProperty("chaomeng.server", mock.url("/").toString());
        // rooms is one page of 8 copies of the same room, joined with commas.
        String room = "{\"roomid\":\"1\"}", rooms = "{\"wawa_list\":[" + String.join(",", Collections.nCopies(8, room)) + "]}";
        // Answers in order: no room list, empty data, code 4004, 8 rooms, a dropped connection, 8
        // rooms after the retry, then 1 room for load-more.
        mock.enqueue(StartAndSystemTest.answer(200, "{}"));
        mock.enqueue(StartAndSystemTest.answer(200, "\"\""));
        mock.enqueue(StartAndSystemTest.answer(4004, "\"\""));
        mock.enqueue(StartAndSystemTest.answer(200, rooms));
        mock.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        mock.enqueue(StartAndSystemTest.answer(200, rooms));
        mock.enqueue(StartAndSystemTest.answer(200, "{\"wawa_list\":[" + room + "]}"));
        HomeAct home = start(HomeAct.class, null);
        ViewGroup states = home.findViewById(R.id.mv_details_container);
        // The last three children are the state views: n-1 no network, n-2 error, n-3 empty.
        int n = states.getChildCount(); // ... loading, empty, error, no network
        // The first answer, {} without wawa_list, gives the error state.
        idleUntil(() -> states.getChildAt(n - 2).getVisibility() == View.VISIBLE);

        // the page asks home to refresh
        Intent refresh = new Intent(WebViewPresenter.ACTION).putExtra("message", 1);
        // Each refresh broadcast asks for page 1 again and takes the next queued answer.
        app.sendBroadcast(refresh);
        // Second answer, empty data on page 1: the empty state.
        idleUntil(() -> states.getChildAt(n - 3).getVisibility() == View.VISIBLE);
        toastGap();
        app.sendBroadcast(refresh);
        idleUntil(() -> states.getChildAt(n - 2).getVisibility() == View.VISIBLE);
        // The third answer's code reaches the toast as err 4004.
        idleUntil(() -> "err 4004".equals(toast()));

        app.sendBroadcast(refresh);
        XStaggerView grid = home.findViewById(R.id.gv_base_gridview);
        // Fourth answer: 8 rooms on page 1, and the grid is shown again.
        idleUntil(() -> grid.isShown() && grid.getCount() == 8);
        drag(grid, grid.getHeight() - 8, 0);
        // Load-more meets the dropped connection, which shows the no-network state.
        idleUntil(() -> states.getChildAt(n - 1).getVisibility() == View.VISIBLE);
        // Its retry reloads page 1 with the sixth answer, 8 rooms, instead of asking for page 2.
        states.getChildAt(n - 1).performClick();
        idleUntil(() -> grid.isShown());
        drag(grid, grid.getHeight() - 8, 0);
        // The last answer adds one room on page 2: 8 + 1 = 9.
        idleUntil(() -> grid.getCount() == 9);
        mock.shutdown();
    }
}
