package com.elrolio.chaomeng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens PlayAct opens besides the game: a record's video, the appeal and the props.
 */
public class PlayExtrasTest extends AppTestCase {

    @Test
    public void videoPlaysTheRecordAndToastsAMissingOne() throws Exception {
        UserEntity user = login("video");
        String clid = server.play(user.uid, "1", true);
        VideoActivity act = start(VideoActivity.class, cid(clid));
        View play = act.findViewById(R.id.img_play);
        SeekBar seek = act.findViewById(R.id.seek);
        TXCloudVideoView video = act.findViewById(R.id.video_play);
        play.performClick();
        idleUntil(() -> video.getUrl() != null);
        assertEquals(server.url() + "video/" + clid + ".mp4", video.getUrl());
        assertEquals(View.GONE, play.getVisibility());
        idleUntil(() -> seek.getProgress() >= 2000);
        assertEquals(5000, seek.getMax());
        idleUntil(() -> play.getVisibility() == View.VISIBLE); // the end
        assertEquals(View.GONE, seek.getVisibility());

        toastGap();
        VideoActivity missing = start(VideoActivity.class, cid("404"));
        missing.findViewById(R.id.img_play).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(act.getString(R.string.video_not_exist), toast());
        assertNull(((TXCloudVideoView) missing.findViewById(R.id.video_play)).getUrl());
    }

    @Test
    public void appealSendsAPresetOrATypedReason() throws Exception {
        UserEntity user = login("appeal");
        String clid = server.play(user.uid, "1", false);
        AppealAct act = start(AppealAct.class, appeal(clid));
        assertEquals("小熊娃娃机", ((TextView) act.findViewById(R.id.tv_name)).getText().toString());
        act.findViewById(R.id.condition_rb_two).performClick();
        act.findViewById(R.id.submit_tv).performClick();
        idleUntil(act::isFinishing);
        assertEquals("视频卡顿或黑屏", lastAppeal());

        AppealAct typed = start(AppealAct.class, appeal(clid));
        typed.findViewById(R.id.condition_rb_three).performClick();
        EditText text = typed.findViewById(R.id.condition_et);
        text.performClick(); // picks the ninth option
        text.setText("爪子松了");
        typed.findViewById(R.id.submit_tv).performClick();
        idleUntil(typed::isFinishing);
        assertEquals("爪子松了", lastAppeal());
    }

    @Test
    public void propsShowTwoPagesUnderTabs() {
        PropAct act = start(PropAct.class, null);
        ViewPager pager = act.findViewById(R.id.pager);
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

    private Bundle appeal(String clid) {
        Bundle extras = cid(clid);
        extras.putString("name", "小熊娃娃机");
        extras.putString("ctime", "2024-01-01 12:00");
        extras.putString("url_img", server.url() + "img/room1.png");
        return extras;
    }

    /** The appeal the server keeps on room 1's newest record. */
    private String lastAppeal() throws Exception {
        Request request = new Request.Builder().url(server.url() + "room/detail")
                .post(new FormBody.Builder().add("roomid", "1").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data").getJSONArray("records")
                    .getJSONObject(0).getString("appeal");
        }
    }
}
