/*
 * Tests the screens reached from a game record and from PlayAct's extras: VideoActivity replaying
 * a record, AppealAct sending a reason, and PropAct's two tabbed pages. The record tests go
 * through the catch-record web page. catchRecords opens it from MyAct, loads it and collects every
 * app.openActivity(url, isLogin) call in its HTML. pageCall then replays one of those calls on the
 * page's JavaScript bridge, with mPage holding the page between the two steps. lastAppeal reads
 * back from the server what the appeal stored.
 */
package com.elrolio.chaomeng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrolio.chaomeng.AppTestCase;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.UserEntity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens PlayAct opens besides the game: a record's video, the appeal and the props.
 */
public class PlayExtrasTest extends AppTestCase {

    @Test
    public void videoPlaysTheRecordAndToastsAMissingOne() throws Exception {
        UserEntity user = login("video");
        // clid is the record id the server returns; both the cid extra and the video URL are built
        // on it.
        String clid = server.play(user.uid, "1", true);
        // the record's video button on the catch-record page
        pageCall(catchRecords().get(0));
        Intent opened = started();
        assertEquals(clid, opened.getStringExtra("cid"));
        VideoActivity act = Robolectric.buildActivity(VideoActivity.class, opened).setup().get();
        View play = act.findViewById(R.id.img_play);
        SeekBar seek = act.findViewById(R.id.seek);
        TXCloudVideoView video = act.findViewById(R.id.video_play);
        play.performClick();
        idleUntil(() -> video.getUrl() != null);
        // The video URL is the server root plus video/, the record id and .mp4.
        assertEquals(server.url() + "video/" + clid + ".mp4", video.getUrl());
        assertEquals(View.GONE, play.getVisibility());
        // Progress reaching 2000 of the bar's 5000 maximum shows the bar advances while the video
        // plays.
        idleUntil(() -> seek.getProgress() >= 2000);
        assertEquals(5000, seek.getMax());
        idleUntil(() -> play.getVisibility() == View.VISIBLE); // the end
        // At the end the play button returns and the seek bar hides.
        assertEquals(View.GONE, seek.getVisibility());

        toastGap();
        // cid 404 names a record the server has no video for.
        VideoActivity missing = start(VideoActivity.class, cid("404"));
        missing.findViewById(R.id.img_play).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(act.getString(R.string.video_not_exist), toast());
        // No URL is handed to the player when the video is missing.
        assertNull(((TXCloudVideoView) missing.findViewById(R.id.video_play)).getUrl());
    }

    /** From My -> catch records, the older game's appeal button (the newest game is listed first). */
    @Test
    public void appealSendsAPresetOrATypedReason() throws Exception {
        UserEntity user = login("appeal");
        server.play(user.uid, "1", false);
        server.play(user.uid, "2", true);
        List<String[]> buttons = catchRecords();
        // Two records give four calls, two per record, so index 3 is the second button of the
        // older room 1 game.
        assertEquals(4, buttons.size());
        AppealAct act = appeal(buttons.get(3));
        assertEquals("小熊娃娃机", ((TextView) act.findViewById(R.id.tv_name)).getText().toString());
        // The time is shown as year-month-day hours:minutes.
        assertTrue(((TextView) act.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The second preset reason is sent as its label text.
        act.findViewById(R.id.condition_rb_two).performClick();
        act.findViewById(R.id.submit_tv).performClick();
        idleUntil(act::isFinishing);
        assertEquals("视频卡顿或黑屏", lastAppeal());

        AppealAct typed = appeal(buttons.get(3));
        typed.findViewById(R.id.condition_rb_three).performClick();
        EditText text = typed.findViewById(R.id.condition_et);
        text.performClick(); // picks the ninth option
        text.setText("爪子松了");
        typed.findViewById(R.id.submit_tv).performClick();
        idleUntil(typed::isFinishing);
        // The typed text replaces any preset label as the reason sent.
        assertEquals("爪子松了", lastAppeal());
    }

    @Test
    public void propsShowTwoPagesUnderTabs() {
        PropAct act = start(PropAct.class, null);
        ViewPager pager = act.findViewById(R.id.pager);
        // The tab strip's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) act.findViewById(R.id.tab_news)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        act.findViewById(R.id.close_img).performClick();
        idle(0); // ButterKnife takes clicks again once its posted reset has run
        assertTrue(act.isFinishing());
    }

    private static Bundle cid(String clid) {
        Bundle extras = new Bundle();
        extras.putString("cid", clid);
        return extras;
    }

    /**
     * Set by catchRecords and used by pageCall, so a test must load the records before replaying a
     * button.
     */
    private WebAct mPage;

    /**
     * Opens My -> catch records as the app does and loads the page: the app.openActivity calls of
     * its buttons (url, isLogin), in page order.
     */
    private List<String[]> catchRecords() throws Exception {
        start(MyAct.class, null).findViewById(R.id.rl_my_record).performClick();
        mPage = Robolectric.buildActivity(WebAct.class, nextStarted()).setup().get();
        List<String[]> calls = new ArrayList<>();
        // Matches calls such as app.openActivity('/h5/x','1') with single-quoted arguments; group
        // 1 is the url and group 2 is isLogin.
        Matcher m = Pattern.compile("app\\.openActivity\\('([^']*)','([^']*)'\\)").matcher(loadPage(mPage));
        while (m.find()) calls.add(new String[]{m.group(1), m.group(2)});
        return calls;
    }

    /** A button's call on the bridge the page's WebAct registered. */
    private void pageCall(String[] call) {
        // Calls the object the page's JavaScript uses, so this does what clicking the button
        // would.
        WebJobsTest.bridge(mPage).openActivity(call[0], call[1]);
    }

    private AppealAct appeal(String[] button) {
        pageCall(button);
        // The appeal screen is built from the intent the call started, so setup runs with that
        // intent's extras.
        return Robolectric.buildActivity(AppealAct.class, started()).setup().get();
    }

    /** The appeal the server keeps on room 1's newest record. */
    private String lastAppeal() throws Exception {
        // Fetches room 1's detail by POSTing roomid 1 to room/detail on the shared server.
        Request request = new Request.Builder().url(server.url() + "room/detail")
                .post(new FormBody.Builder().add("roomid", "1").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Room 1 holds only the older game, so its first record is the one just appealed.
            return new JSONObject(response.body().string()).getJSONObject("data").getJSONArray("records")
                    .getJSONObject(0).getString("appeal");
        }
    }
}
