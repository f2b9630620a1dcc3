package com.elrolio.chaomeng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.AppTestCase;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.PlayerRecordEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 12 and 13: the play screen as HomeAct opens it, against the game-server stand-in.
 */
public class PlayJobsTest extends AppTestCase {

    /**
     * Room details and poll, start with coins (two-step start over the socket, price taken),
     * countdown, front + right + grab over the socket, the "3" lock, then the caught dialog.
     */
    @Test
    public void caughtGame() {
        String uid = login("p1").uid;
        PlayAct act = open("1");
        View start = act.findViewById(R.id.iv_play_start);
        idleUntil(() -> start.isClickable() && "1人在线".equals(text(act, R.id.tv_play_players)));
        assertEquals("小熊娃娃机", text(act, R.id.tv_name));
        assertEquals("10", text(act, R.id.tv_play_need_coins));

        click(start);
        View controller = act.findViewById(R.id.controller);
        idleUntil(() -> controller.getVisibility() == View.VISIBLE);
        assertEquals(90, server.coins(uid));
        assertTrue(text(act, R.id.tv_play_coins).endsWith("90"));
        Dialog countDown = shown(R.id.number);
        View prompt = act.findViewById(R.id.prompt_rl);
        idleUntil(() -> prompt.getVisibility() == View.VISIBLE);
        assertFalse(countDown.isShowing());

        press(act.findViewById(R.id.front));
        press(act.findViewById(R.id.right));
        View go = act.findViewById(R.id.go);
        click(go);
        idleUntil(() -> !go.isClickable()); // the poll's winner "3": result pending
        idleUntil(() -> shown(R.id.see_dialog) != null);
        // the heading stays over the countdown
        Dialog caught = shown(R.id.see_dialog);
        idleUntil(() -> ((TextView) caught.findViewById(R.id.tv_caught)).getText().toString().matches("倒计时\\d+秒"));
        ArrayList<View> heading = new ArrayList<>();
        caught.getWindow().getDecorView().findViewsWithText(heading, "恭喜抓中！", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, heading.size());
        click(caught.findViewById(R.id.see_dialog));
        assertEquals(MyDollsAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * A miss: no grab, so the timer grabs at 0,0 when the time runs out; the not-caught dialog's
     * end button ends the game; the room then lists the record, which opens its video.
     */
    @Test
    public void missedGame() {
        login("p2");
        PlayAct act = open("1");
        View start = act.findViewById(R.id.iv_play_start);
        idleUntil(start::isClickable);
        click(start);
        idleUntil(() -> act.findViewById(R.id.controller).getVisibility() == View.VISIBLE);
        idle(33000);
        idleUntil(() -> shown(R.id.tv_caught_no_end) != null);
        Dialog no = shown(R.id.tv_caught_no_end);
        long t0 = SystemClock.uptimeMillis();
        click(no.findViewById(R.id.tv_caught_no_end));
        assertFalse(no.isShowing());
        // back is refused while the game runs; the button's game over comes before the dialog's own 11 s end
        idleUntil(() -> act.onKeyDown(KeyEvent.KEYCODE_BACK, null) && act.isFinishing());
        assertTrue(SystemClock.uptimeMillis() - t0 < 11000);

        PlayAct again = open("1");
        ListView records = again.findViewById(R.id.lv_play_record);
        idleUntil(() -> records.getCount() == 1);
        PlayerRecordEntity record = (PlayerRecordEntity) records.getItemAtPosition(0);
        records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
        Intent video = nextStarted();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(record.clid, video.getStringExtra("cid"));
    }

    /**
     * Job 21: a game cut off before its result (the app closed) is offered when the app starts
     * again; "sure" reopens the room, the game goes on without the countdown dialog and over the
     * socket to its result. "cancel" drops it and Home asks no more.
     */
    @Test
    public void resumeGame() throws Exception {
        UserEntity user = login("p6");
        server.startGame(user.uid, "1");
        stored(user, "1");
        startApp();
        click(shown(R.id.tv_continue_game_sure).findViewById(R.id.tv_continue_game_sure));
        Intent room = nextStarted();
        assertEquals("1", room.getStringExtra("roomid"));
        assertTrue(room.getBooleanExtra("isContinue", false));
        PlayAct act = Robolectric.buildActivity(PlayAct.class, room).setup().get();
        idleUntil(() -> act.findViewById(R.id.controller).getVisibility() == View.VISIBLE);
        idle(4000); // 32'' to 29''
        assertEquals(null, shown(R.id.number));
        assertEquals(90, server.coins(user.uid)); // paid once, before the app closed
        press(act.findViewById(R.id.front));
        press(act.findViewById(R.id.right));
        click(act.findViewById(R.id.go));
        idleUntil(() -> shown(R.id.see_dialog) != null);
        assertEquals(0, UserEntity.getCurUser().playTime);

        server.startGame(user.uid, "2");
        stored(user, "2");
        startApp();
        click(shown(R.id.tv_continue_game_cancel).findViewById(R.id.tv_continue_game_cancel));
        assertEquals(0, UserEntity.getCurUser().playTime);
        startApp();
        assertEquals(null, shown(R.id.tv_continue_game_sure));
    }

    /** What PlayAct stores when a game starts. */
    private static void stored(UserEntity user, String roomid) {
        user.playTime = (int) (System.currentTimeMillis() / 1000);
        user.roomId = roomid;
        AppApplication.getInstance().setCurUser(user);
    }

    /** SplashAct as the launcher starts it, then the HomeAct it opens. */
    private HomeAct startApp() {
        start(SplashAct.class, null);
        return Robolectric.buildActivity(HomeAct.class, started()).setup().get();
    }

    /**
     * A stored balance that is no number sends no start and frees the button; short of coins
     * (4026) the insufficient dialog opens, its recharge button the recharge page; the VIP room "3"
     * for a non-VIP (4062) offers the VIP upgrade. No coins are taken.
     */
    @Test
    public void startRefused() {
        UserEntity user = login("p3");
        String uid = user.uid, balance = user.wmoney;
        server.setCoins(uid, 5);
        PlayAct act = open("1");
        user.wmoney = "";
        AppApplication.getInstance().setCurUser(user);
        tapStart(act);
        idle(500);
        assertEquals(null, shown(R.id.share_dialog));
        user.wmoney = balance;
        AppApplication.getInstance().setCurUser(user);
        tapStart(act);
        idleUntil(() -> shown(R.id.share_dialog) != null);
        click(shown(R.id.share_dialog).findViewById(R.id.recharge_dialog));
        assertEquals("/h5/recharge", nextStarted().getStringExtra("url"));

        tapStart(open("3"));
        idleUntil(() -> shown(R.id.close_dialog) != null);
        assertEquals(5, server.coins(uid));
    }

    /**
     * Logged out, start opens WeChat login; the camera switch swaps the two video views; props and
     * recharge open their pages.
     */
    @Test
    public void otherButtons() {
        PlayAct act = open("2");
        tapStart(act);
        assertEquals(WeChatLoginAct.class.getName(), nextStarted().getComponent().getClassName());

        View one = act.findViewById(R.id.vv_play_play_one), two = act.findViewById(R.id.vv_play_play_two);
        idleUntil(() -> one.getVisibility() == View.GONE);
        click(act.findViewById(R.id.switch_img));
        assertEquals(View.VISIBLE, one.getVisibility());
        assertEquals(View.GONE, two.getVisibility());
        click(act.findViewById(R.id.switch_img));
        assertEquals(View.GONE, one.getVisibility());
        assertEquals(View.VISIBLE, two.getVisibility());

        click(act.findViewById(R.id.prop_img));
        assertEquals(PropAct.class.getName(), nextStarted().getComponent().getClassName());
        login("p4");
        click(act.findViewById(R.id.iv_play_recharge));
        Intent web = nextStarted();
        assertEquals(WebAct.class.getName(), web.getComponent().getClassName());
        assertEquals("/h5/recharge", web.getStringExtra("url"));
    }

    /**
     * A line sent from the message popup comes back with the next poll as a danmaku tagged with
     * its record, and the danmaku's view holder shows it.
     */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void barrage() throws Exception {
        login("p5");
        PlayAct act = open("1");
        idleUntil(() -> "1人在线".equals(text(act, R.id.tv_play_players)));
        click(act.findViewById(R.id.iv_play_msg));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_popup_news)).setText("加油");
        popup.findViewById(R.id.tv_popup_news_send).performClick();

        List<BaseDanmaku> shown = ((DanmakuView) act.findViewById(R.id.barrage)).getDanmakus();
        idleUntil(() -> !shown.isEmpty());
        BaseDanmaku danmaku = shown.get(0);
        assertEquals("加油", ((PlayerRecordEntity) danmaku.tag).msg);
        ViewCacheStuffer stuffer = PlayJobsTest.<DanmakuContext>field(act, "danmakuContext").getCacheStuffer();
        ViewCacheStuffer.ViewHolder holder = stuffer.onCreateViewHolder(danmaku.type);
        stuffer.onBindViewHolder(danmaku.type, holder, danmaku, null, new TextPaint());
        assertEquals("加油", ((TextView) holder.itemView.findViewById(R.id.tv_barrage_msg)).getText().toString());
        assertEquals("Player p5", ((TextView) holder.itemView.findViewById(R.id.nickname)).getText().toString());
    }

    /**
     * A closed room stops what it plays and sends: another player's stream, and the camera of a
     * game cut off.
     */
    @Test
    public void closingReleasesTheStreams() throws Exception {
        server.startGame(login("p7").uid, "1");
        login("p8");
        ActivityController<PlayAct> watch = Robolectric.buildActivity(PlayAct.class, room("1")).setup();
        TXLivePlayer other = field(watch.get(), "mLivePlayerUser");
        idleUntil(other::isPlaying);
        watch.pause().stop().destroy();
        assertFalse(other.isPlaying());

        ActivityController<PlayAct> play = Robolectric.buildActivity(PlayAct.class, room("2")).setup();
        tapStart(play.get());
        idleUntil(() -> play.get().findViewById(R.id.controller).getVisibility() == View.VISIBLE);
        TXLivePusher camera = field(play.get(), "mLivePusher");
        assertTrue(camera.isPushing());
        play.pause().stop().destroy();
        assertFalse(camera.isPushing());
    }

    /** The intent HomeAct opens a room with. */
    static Intent room(String roomid) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayAct.class).putExtra("roomid", roomid);
    }

    /** A field of the screen's, read as the test needs it. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** PlayAct opened as HomeAct opens it. */
    static PlayAct open(String roomid) {
        Bundle extras = new Bundle();
        extras.putString("roomid", roomid);
        return start(PlayAct.class, extras);
    }

    /** Taps start once the room is free and the video began. */
    static void tapStart(PlayAct act) {
        View start = act.findViewById(R.id.iv_play_start);
        idleUntil(start::isClickable);
        click(start);
    }

    /** A tap; ButterKnife takes the next tap only after the looper ran. */
    static void click(View v) {
        v.performClick();
        idle(20);
    }

    /** Holds a claw button shorter than one heartbeat: one step. */
    private static void press(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(100);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(100);
    }

    static String text(PlayAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The newest showing dialog holding the view, or null. */
    static Dialog shown(int id) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) return all.get(i);
        }
        return null;
    }
}
