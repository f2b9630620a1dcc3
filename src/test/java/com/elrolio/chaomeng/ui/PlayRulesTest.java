package com.elrolio.chaomeng.ui;

import static com.elrolio.chaomeng.ui.PlayJobsTest.open;
import static com.elrolio.chaomeng.ui.PlayJobsTest.shown;
import static com.elrolio.chaomeng.ui.PlayJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.elrolio.chaomeng.AppTestCase;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.MyInfoContract;
import com.elrolio.chaomeng.contract.PlayContract;
import com.elrolio.chaomeng.entity.PlayerRecordEntity;
import com.elrolio.chaomeng.entity.RoomDetailsEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.model.MyInfoModel;
import com.elrolio.chaomeng.model.PlayModel;
import com.elrolio.chaomeng.model.VideoModel;
import com.elrolio.chaomeng.presenter.PlayPresenter;
import com.elrolio.common.https.entity.HttpResponse;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the play jobs rest on: PlayPresenter's update code and timers, PlayAct's poll results,
 * PlayModel's barrage time.
 */
public class PlayRulesTest extends AppTestCase {

    private final List<String> mCalls = new ArrayList<>();

    /**
     * 4056 on start: with no stored config the config is fetched first and the update dialog
     * shows it; with one stored the dialog shows at once, without a fetch.
     */
    @Test
    public void updateCode() throws Exception {
        final String config = new JSONObject().put("status", new JSONObject().put("code", 200)).put("data",
                new JSONObject().put("system_config", new JSONObject().put("updateContent", "新版本")
                        .put("upgradeUrl", "http://x/a.apk").toString())).toString();
        MockWebServer web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().endsWith("room/start")
                        ? "{\"status\":{\"code\":4056,\"errorDesc\":\"请更新\"},\"data\":\"\"}" : config);
            }
        });
        web.start();
        System.setProperty("chaomeng.server", web.url("/").toString());

        presenter().startGame("1", "1");
        idleUntil(() -> shown(R.id.tv_update_new_content) != null);
        assertEquals(2, web.getRequestCount());
        TextView content = shown(R.id.tv_update_new_content).findViewById(R.id.tv_update_new_content);
        assertEquals("新版本", content.getText().toString());

        shown(R.id.tv_update_new_content).dismiss();
        presenter().startGame("1", "1");
        idleUntil(() -> shown(R.id.tv_update_new_content) != null);
        assertEquals(3, web.getRequestCount());
        web.shutdown();
    }

    /**
     * startTimer ticks N'' and ends with onTimerFinish(1), a second start replacing the first;
     * endTimer's ticks and end follow the dialog type current at each tick, a later endTimer
     * replaces the running one, and the dialog's own button stops it.
     */
    @Test
    public void timers() {
        PlayPresenter presenter = presenter();
        presenter.startTimer("5");
        idle(2500);
        presenter.startTimer("2");
        idle(4000);
        assertEquals(Arrays.asList("onTick[5'']", "onTick[4'']", "onTick[3'']", "onTick[2'']", "onTick[1'']",
                "onTimerFinish[1]"), mCalls);

        mCalls.clear();
        presenter.onClick(3); // not caught
        idle(100); // its window drawn
        presenter.endTimer("3");
        idle(1500);
        presenter.onClick(2); // caught
        idle(2000);
        assertEquals(Arrays.asList("onEndTickOne[3]", "onEndTickOne[2]", "onEndTick[1]", "onTimerFinish[2]"), mCalls);

        mCalls.clear();
        presenter.endTimer("3");
        idle(1500);
        presenter.endTimer("3");
        idle(4000);
        assertEquals(1, Collections.frequency(mCalls, "onTimerFinish[2]"));
        presenter.endTimer("3");
        idle(100);
        shown(R.id.see_dialog).findViewById(R.id.see_dialog).performClick();
        mCalls.clear();
        idle(4000);
        assertEquals(Collections.emptyList(), mCalls);
    }

    /**
     * The poll's winner for the player's own game: "3" locks the grab and says the result is
     * coming; "1" opens the caught dialog once, however often the poll repeats it.
     */
    @Test
    public void pollResults() throws Exception {
        login("r1");
        PlayAct act = open("1");
        idleUntil(() -> "1人在线".equals(text(act, R.id.tv_play_players)));
        View go = act.findViewById(R.id.go);
        act.PlayRefreshRoom(poll("3"));
        assertFalse(go.isClickable());
        assertEquals(act.getString(R.string.wait_result), text(act, R.id.caught_prompt));

        act.PlayRefreshRoom(poll("1"));
        act.PlayRefreshRoom(poll("1"));
        assertTrue(go.isClickable());
        int caught = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.see_dialog) != null) caught++;
        }
        assertEquals(1, caught);
    }

    /**
     * A failed poll (an unknown room) still arms the next one: once the room exists the players
     * count shows.
     */
    @Test
    public void failedPollRearms() {
        login("r2");
        PlayAct act = open("99");
        idle(600);
        PlayAct.roomid = "1";
        idleUntil(() -> "1人在线".equals(text(act, R.id.tv_play_players)));
    }

    /**
     * An answer that comes in after the screen paused arms no poll; resuming starts it again.
     */
    @Test
    public void pollWaitsWhilePaused() throws Exception {
        login("r5");
        ActivityController<PlayAct> controller = Robolectric.buildActivity(PlayAct.class, PlayJobsTest.room("1")).setup();
        PlayAct act = controller.get();
        idleUntil(() -> "1人在线".equals(text(act, R.id.tv_play_players)));
        Handler handler = PlayJobsTest.field(act, "handler");
        Runnable poll = PlayJobsTest.field(act, "runnable");
        controller.pause();
        act.PlayRefreshRoom(null); // the answer to the request in flight
        assertFalse(handler.hasCallbacks(poll));
        controller.resume();
        assertTrue(handler.hasCallbacks(poll));
    }

    /**
     * The video screen's cancel and an avatar upload cancel their own requests only: a pending
     * poll of the room still answers.
     */
    @Test
    public void otherModelsLeaveThePollAlone() throws Exception {
        login("r4");
        MockWebServer slow = new MockWebServer();
        slow.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeadersDelay(300, TimeUnit.MILLISECONDS)
                        .setBody("{\"status\":{\"code\":200},\"data\":{\"count\":\"1\"}}");
            }
        });
        System.setProperty("chaomeng.server", slow.url("/").toString());
        PlayModel model = new PlayModel();
        PlayRulesTest.<RoomDetailsEntity>await(l -> {
            model.refreshRoom("1", l);
            new VideoModel().cancelRequest();
        });
        PlayRulesTest.<RoomDetailsEntity>await(l -> {
            model.refreshRoom("1", l);
            new MyInfoModel().onUpload("http://x/a.png", new MyInfoContract.onInformationChangeListener() {
                public void onInformationSuccess() {}
                public void onInformationFailure() {}
            });
        });
        slow.shutdown();
    }

    /**
     * refreshRoom sends the newest barrage's time, so each poll brings only newer lines, and a poll
     * without any keeps the time.
     */
    @Test
    public void barrageTime() {
        login("r3");
        PlayModel model = new PlayModel();
        PlayRulesTest.<String>await(l -> model.onBarrageData("a", "1", l));
        PlayRulesTest.<String>await(l -> model.onBarrageData("b", "1", l));
        assertEquals(Arrays.asList("b", "a"), poll(model));
        assertEquals(Collections.emptyList(), poll(model));
        PlayRulesTest.<String>await(l -> model.onBarrageData("c", "1", l));
        assertEquals(Collections.singletonList("c"), poll(model));
    }

    /** A presenter whose view notes each call as name[args]. */
    private PlayPresenter presenter() {
        PlayContract.View view = (PlayContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PlayContract.View.class}, (p, m, a) -> {
                    mCalls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return null;
                });
        PlayPresenter presenter = new PlayPresenter(view);
        presenter.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        return presenter;
    }

    private static RoomDetailsEntity poll(String winner) throws Exception {
        RoomDetailsEntity entity = new RoomDetailsEntity();
        entity.fromJson("{\"isself\":\"1\",\"playing\":\"0\",\"winner\":\"" + winner + "\"}");
        return entity;
    }

    private static List<String> poll(PlayModel model) {
        List<String> msgs = new ArrayList<>();
        for (PlayerRecordEntity b : PlayRulesTest.<RoomDetailsEntity>await(l -> model.refreshRoom("1", l)).barrageList) {
            msgs.add(b.msg);
        }
        return msgs;
    }

    /** The model's answer; fails on an error or a failure. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Consumer<OnRequestChangeListener<T>> call) {
        final Object[] out = new Object[1];
        call.accept(new OnRequestChangeListener<T>() {
            public void onSuccess(T t) {
                out[0] = t;
            }

            public void onError() {
                out[0] = new AssertionError("error");
            }

            public void onFailure() {
                out[0] = new AssertionError("failure");
            }

            public void onData(HttpResponse result) {
            }
        });
        idleUntil(() -> out[0] != null);
        if (out[0] instanceof AssertionError) throw (AssertionError) out[0];
        return (T) out[0];
    }
}
