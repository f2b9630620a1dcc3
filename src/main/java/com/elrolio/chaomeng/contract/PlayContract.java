/*
 * Contract for the game room. The presenter loads and refreshes room details, starts and ends a
 * game, runs timers, heartbeat and socket calls, and sends barrage text. The view is told of each
 * stage: timer ticks, timer finish, game start, game over, room refresh, state reset and barrage
 * messages. The model carries the matching requests, each answered through a listener. Paired
 * calls such as startHeartbeat and endHeartbeat, or startTimer and endTimer, give every started
 * task its own end call.
 */
package com.elrolio.chaomeng.contract;

import android.content.Context;

import com.elrolio.chaomeng.entity.RoomDetailsEntity;
import com.elrolio.chaomeng.interf.OnCheckUpdateListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.base.BaseModel;
import com.elrolio.common.base.BasePresenter;
import com.elrolio.common.base.BaseView;

/**
 * 游戏
 */
public interface PlayContract {

    interface Presenter extends BasePresenter {
        void getRoomDetails(String id);

        /**
         * Counterpart of endTimer; both take a time in seconds.
         */
        void startTimer(String time);

        void endTimer(String time);

        void endDialog(int type);

        void endHeartbeat();

        void endSocket();

        /**
         * Both id and type are strings; Model.startGame takes the same two plus a listener for a
         * RoomDetailsEntity.
         */
        void startGame(String id, String type);

        void PlayGameOver(String id);

        void startHeartbeat();

        void refreshRoom(String id);

        void onDown(String command);

        void caughtText(String text);

        void caughtNoText(String text);

        void setContext(Context context);

        /**
         * Argument order is message then id, unlike the calls that take the id first.
         */
        void Requestbarrage(String message,String id);
    }

    interface View extends BaseView {
        void setRoomDetails(RoomDetailsEntity details);

        /**
         * The tick calls get the remaining difference as a string, not a number.
         */
        void onTick(String diff);

        void setEndGame();

        void onEndTick(String diff);

        void onEndTickOne(String diff);

        /**
         * type is an int, the same kind of value Presenter.endDialog takes.
         */
        void onTimerFinish(int type);

        void setGameConduct();

        void startGame(RoomDetailsEntity details);

        void onStartGame(String type);

        void PlayGameOver(RoomDetailsEntity details);

        void onLoop();

        void PlayRefreshRoom(RoomDetailsEntity details);

        void onResetGameState();

        void onBarrage(String message);
    }

    interface Model extends BaseModel {
        void getRoomDetails(String id, OnRequestChangeListener<RoomDetailsEntity> listener);

        void startGame(String id, String type,OnRequestChangeListener<RoomDetailsEntity> listener);

        void PlayGameOver(String id, OnRequestChangeListener<RoomDetailsEntity> listener);

        void refreshRoom(String id, OnRequestChangeListener<RoomDetailsEntity> listener);

        /**
         * Unlike the other model calls, it uses an OnCheckUpdateListener rather than an
         * OnRequestChangeListener.
         */
        void checkUpdate(OnCheckUpdateListener listener);

        /**
         * message comes before id here too; the result type is a plain String.
         */
        void onBarrageData(String message,String id,OnRequestChangeListener<String> listener);
    }
}
