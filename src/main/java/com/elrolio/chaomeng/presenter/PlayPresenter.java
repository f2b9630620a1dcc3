/*
 * Runs the play screen. It asks PlayModel for room details, game start, game over, room refresh
 * and barrage messages, and passes the results to the view. It opens a WebSocket that carries the
 * claw command and the heartbeat, and runs two countdowns, one for the game and one for the result
 * dialog. It shows the result and payment dialogs. The int `type` stored by onClick is shared
 * state: the dialog button listener and the result countdown both branch on it, so the dialog
 * opened last decides how buttons and ticks behave. An app update check also starts in the
 * constructor.
 */
package com.elrolio.chaomeng.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.PlayContract;
import com.elrolio.chaomeng.contract.SplashContract;
import com.elrolio.chaomeng.entity.RoomDetailsEntity;
import com.elrolio.chaomeng.interf.OnCheckUpdateListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.model.ConfigModel;
import com.elrolio.chaomeng.model.PlayModel;
import com.elrolio.chaomeng.ui.MyDollsAct;
import com.elrolio.chaomeng.ui.PropAct;
import com.elrolio.chaomeng.ui.WebAct;
import com.elrolio.chaomeng.ui.dialog.CaughtDialog;
import com.elrolio.chaomeng.ui.dialog.CaughtNoDialog;
import com.elrolio.chaomeng.ui.dialog.InsufficientAmountDialog;
import com.elrolio.chaomeng.ui.dialog.NewUpdateDialog;
import com.elrolio.chaomeng.ui.dialog.UpgradeVipDialog;
import com.elrolio.common.base.dialog.BaseDialog;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.utils.LogUtils;
import com.elrolio.common.websocket.WebSocketListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PlayPresenter implements PlayContract.Presenter {

    private PlayContract.View mView;
    private PlayModel mModel;
    private Context context;
    private CaughtDialog caughtDialog;
    private CaughtNoDialog caughtNoDialog;
    public boolean canShowResult = true;
    /**
     * Holds the last value passed to onClick. mRechargeListener and the endTimer callbacks read it
     * when they fire, not when they are created. Opening another dialog therefore changes how
     * buttons and ticks from an earlier one are handled.
     */
    private int type;
    /**
     * Null until connectWebsocket first runs, and replaced by each later connection. The
     * heartbeat, claw and endSocket methods do nothing while it is null. The token branch of
     * mStartGameListener needs an earlier connection to have set it.
     */
    private WebSocketListener mWebSocketListener = null;
    private CountDownTimer countDownTimer;
    private CountDownTimer endCountDownTimer; // 结果弹窗倒计时
    private NewUpdateDialog mNewUpdateDialog; //版本更新Dialog
    /**
     * Public flag read in two places. In mStartGameListener it forces a new socket for every
     * successful start. In mConnectSuccessListener it stops the onStartGame(null) call.
     */
    public boolean isContinue = false;
    private InsufficientAmountDialog insufficientAmountDialog;
    private UpgradeVipDialog upgradeVipDialog;


    /**
     * The update check starts here, before setContext supplies the context, yet its dialog and
     * toasts are built with that context, so setContext must be called before any response
     * arrives.
     */
    public PlayPresenter(PlayContract.View view) {
        mView = view;
        mModel = new PlayModel();
        mModel.checkUpdate(mOnCheckUpdateListener); //检查更新
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(int type) {
        // The type is stored before the switch so later button clicks and end ticks can be matched
        // to it. A value outside 1 to 7 is still stored but opens nothing.
        this.type = type;
        switch (type) {
            case 1:
                // Each click builds a new dialog, and the field then points only at the newest
                // one.
                insufficientAmountDialog = new InsufficientAmountDialog(context);
                insufficientAmountDialog.setOnButtonClickChangeListener(mRechargeListener);
                insufficientAmountDialog.showDialog();
                break;
            case 2:
                caughtDialog = new CaughtDialog(context);
                caughtDialog.setOnButtonClickChangeListener(mRechargeListener);
                // canShowResult stays false while the caught or not-caught dialog is up and goes back
                // to true only when that dialog is dismissed.
                caughtDialog.showDialog();
                canShowResult = false;
                break;
            case 3:
                caughtNoDialog = new CaughtNoDialog(context);
                caughtNoDialog.setOnButtonClickChangeListener(mRechargeListener);
                caughtNoDialog.showDialog();
                canShowResult = false;
                break;
            case 4: {
                Bundle bundle = new Bundle();
                // Cases 4 and 5 open WebAct through the view, passing the page address from a
                // string resource under the "url" key. Case 6 opens PropAct with no extras.
                bundle.putString("url", AppApplication.getStringById(R.string.url_catchlist));
                mView.startAct(WebAct.class, bundle);
                break;
            }
            case 5: {
                Bundle bundle = new Bundle();
                bundle.putString("url", AppApplication.getStringById(R.string.url_fill_recharge));
                mView.startAct(WebAct.class, bundle);
                break;
            }
            case 6: {
                mView.startAct(PropAct.class, null);
                break;
            }
            case 7:
                upgradeVipDialog = new UpgradeVipDialog(context);
                upgradeVipDialog.setOnButtonClickChangeListener(mRechargeListener);
                upgradeVipDialog.showDialog();
                break;
        }
    }

    /**
     * 弹窗按钮回调
     */
    private BaseDialog.OnButtonClickChangeListener mRechargeListener = new BaseDialog.OnButtonClickChangeListener() {
        @Override
        public void onClickCancel() {
            switch (type) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppApplication.getStringById(R.string.url_invitation));
                    mView.startAct(WebAct.class, bundle);
                    break;
                case 2:
                    mView.setGameConduct(); //停止游戏
                    mView.onStartGame("1");

                    if (caughtDialog != null) {
                        // The end timer is cancelled before dismissing so that its onFinish cannot
                        // report onTimerFinish for a dialog that is already closed.
                        cancelEndTimer();
                        caughtDialog.dismissDialog();
                        canShowResult = true;
                    }
                    break;
                case 3:
                    mView.setGameConduct(); //停止游戏
                    mView.onStartGame("1");

                    if (caughtNoDialog != null) {
                        cancelEndTimer();
                        caughtNoDialog.dismissDialog();
                        canShowResult = true;
                    }
                    break;
            }
        }

        @Override
        public void onClickSure() {
            switch (type) {
                case 1:
                case 7: {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppApplication.getStringById(R.string.url_fill_recharge));
                    // This opens the activity through the stored context rather than
                    // mView.startAct, so setContext must already have run.
                    Intent intent = new Intent(context, WebAct.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                }
                case 2:
                    mView.setEndGame(); //强制结束游戏

                    if (caughtDialog != null) {
                        cancelEndTimer();
                        caughtDialog.dismissDialog();
                        canShowResult = true;
                        // Only after a caught result does the sure button go on to the doll list.
                        // For type 3 it just ends the game and closes the dialog.
                        context.startActivity(new Intent(context, MyDollsAct.class));
                    }
                    break;
                case 3:
                    mView.setEndGame();//强制结束游戏

                    if (caughtNoDialog != null) {
                        cancelEndTimer();
                        caughtNoDialog.dismissDialog();
                        canShowResult = true;
                    }
                    break;
            }
        }


        @Override
        public void onClickCopy() {

        }
    };

    /**
     * 获得房间详情信息
     */
    @Override
    public void getRoomDetails(String roomid) {
        mModel.getRoomDetails(roomid, mRoomDetailsListener);
    }

    /**
     * Only success reaches the view; failure, error and raw data are ignored.
     */
    private OnRequestChangeListener<RoomDetailsEntity> mRoomDetailsListener = new OnRequestChangeListener<RoomDetailsEntity>() {
        @Override
        public void onSuccess(RoomDetailsEntity roomDetailsEntity) {
            mView.setRoomDetails(roomDetailsEntity);
        }

        @Override
        public void onFailure() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onData(HttpResponse result) {

        }
    };

    /**
     * 开始游戏
     */
    @Override
    public void startGame(String roomid, String test) {
        mModel.startGame(roomid, test, mStartGameListener);
    }

    /**
     * Three paths. If isContinue is true, a new socket is opened, given the token, and the view
     * starts. If not, a non-empty token reuses the current socket: it gets the token,
     * onFormalStart runs, and the view starts. An empty token only opens a connection, and its
     * success callback then calls mView.onStartGame(null).
     */
    private OnRequestChangeListener<RoomDetailsEntity> mStartGameListener = new OnRequestChangeListener<RoomDetailsEntity>() {
        @Override
        public void onSuccess(RoomDetailsEntity roomDetailsEntity) {

            if (isContinue) {
                connectWebsocket(roomDetailsEntity.url);
                // connectWebsocket assigns mWebSocketListener synchronously, so it is already
                // non-null here, even though the socket may still be connecting.
                mWebSocketListener.setToken(roomDetailsEntity.token);
                mView.startGame(roomDetailsEntity);
            } else {
                if (!TextUtils.isEmpty(roomDetailsEntity.token)) {
                    LogUtils.e("开始游戏");
                    mWebSocketListener.setToken(roomDetailsEntity.token);
                    mWebSocketListener.onFormalStart();
                    mView.startGame(roomDetailsEntity);
                } else {
                    connectWebsocket(roomDetailsEntity.url);
                }
            }

        }

        @Override
        public void onFailure() {
            LogUtils.e("异常");
            // A failure only resets the view's game state. An error below also closes the socket.
            mView.onResetGameState();
        }

        @Override
        public void onError() {
            LogUtils.e("一场2");
            mView.onResetGameState();
            endSocket();
        }

        @Override
        public void onData(HttpResponse result) {
            LogUtils.e(String.valueOf(result.status.code));
            // The two codes are checked separately: 4026 opens the type 1 dialog and 4062 the type
            // 7 dialog. Other codes are only logged.
            if (result.status.code == 4026) {
                onClick(1);
            }

            if (result.status.code == 4062) {
                //升级VIP
                onClick(7);
            }

        }
    };

    /**
     * 游戏结束
     */
    @Override
    public void PlayGameOver(String roomId) {
        mModel.PlayGameOver(roomId, mOverGameListener);
    }

    /**
     * Only success reaches the view; the other callbacks do nothing.
     */
    private OnRequestChangeListener<RoomDetailsEntity> mOverGameListener = new OnRequestChangeListener<RoomDetailsEntity>() {
        @Override
        public void onSuccess(RoomDetailsEntity roomDetailsEntity) {
            mView.PlayGameOver(roomDetailsEntity);
        }

        @Override
        public void onFailure() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onData(HttpResponse result) {

        }
    };

    /**
     * 发送弹幕
     */
    @Override
    public void Requestbarrage(String msg, String roomid) {
        mModel.onBarrageData(msg, roomid, RequestBarrage);
    }

    /**
     * A successful send passes the returned message to mView.onBarrage; failures are dropped.
     */
    private OnRequestChangeListener<String> RequestBarrage = new OnRequestChangeListener<String>() {
        @Override
        public void onSuccess(String message) {
            mView.onBarrage(message);
        }

        @Override
        public void onFailure() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onData(HttpResponse result) {

        }
    };


    /**
     * 刷新房间
     */
    @Override
    public void refreshRoom(String roomid) {
        mModel.refreshRoom(roomid, mRoomRefreshListener);
    }

    /**
     * Both failure and error call mView.onLoop, so the view is told either way when a refresh does
     * not succeed.
     */
    private OnRequestChangeListener<RoomDetailsEntity> mRoomRefreshListener = new OnRequestChangeListener<RoomDetailsEntity>() {
        @Override
        public void onSuccess(RoomDetailsEntity roomDetailsEntity) {
            mView.PlayRefreshRoom(roomDetailsEntity);
        }

        @Override
        public void onFailure() {
            mView.onLoop();
        }

        @Override
        public void onError() {
            mView.onLoop();
        }

        @Override
        public void onData(HttpResponse result) {

        }
    };

    /**
     * 开启倒计时
     */
    @Override
    public void startTimer(String time) {
        // The old countdown is cancelled before the string is parsed. A time that cannot be parsed
        // is caught and printed, which leaves no countdown running at all.
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(Integer.parseInt(time) * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates the seconds. With time "30", a tick at 29,999 ms
                    // shows 29''.
                    mView.onTick(String.valueOf(millisUntilFinished / 1000) + "''");
                }

                @Override
                public void onFinish() {
                    // The game countdown always reports 1, whatever the current type.
                    mView.onTimerFinish(1);
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启倒计时
     */
    @Override
    public void endTimer(String time) {
        try {
            // A new result's countdown replaces the earlier one, so only one timer ends a dialog.
            cancelEndTimer();
            endCountDownTimer = new CountDownTimer(Integer.valueOf(time) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Type is read on each tick, so the text goes to onEndTick for 2 and to
                    // onEndTickOne for 3. Any other type shows no text, and onFinish passes the
                    // type current at that moment.
                    switch (type) {
                        case 2:
                            mView.onEndTick(String.valueOf(millisUntilFinished / 1000));
                            break;
                        case 3:
                            mView.onEndTickOne(String.valueOf(millisUntilFinished / 1000));
                            break;
                    }
                }

                @Override
                public void onFinish() {
                    mView.onTimerFinish(type);
                }
            };
            endCountDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结果弹窗关闭时停止它的倒计时
     */
    private void cancelEndTimer() {
        // This does nothing if no result countdown has been started yet.
        if (endCountDownTimer != null) {
            endCountDownTimer.cancel();
        }
    }

    /**
     * 开始心跳
     */
    @Override
    public void startHeartbeat() {
        // The heartbeat, claw and endSocket calls below are all ignored until some connection has
        // created the listener.
        if (mWebSocketListener != null) {
            mWebSocketListener.startHeartbeat();
        }
    }

    /**
     * 结束心跳
     */
    @Override
    public void endHeartbeat() {
        if (mWebSocketListener != null) {
            mWebSocketListener.endHeartbeat();
        }
    }

    /**
     * 下爪
     */
    @Override
    public void onDown(String command) {
        if (mWebSocketListener != null) {
            mWebSocketListener.onDown(command);
        }
    }

    /**
     * 结束Socket
     */
    @Override
    public void endSocket() {
        if (mWebSocketListener != null) {
            mWebSocketListener.endSocket();
        }
    }

    /**
     * 结束弹窗
     */
    @Override
    public void endDialog(int dialogType) {
        // Sets the countdown text to zero and then closes the matching result dialog, making
        // canShowResult true again. Other values do nothing.
        switch (dialogType) {
            case 2:
                caughtText("倒计时0秒");
                if (caughtDialog != null) {
                    caughtDialog.dismissDialog();
                    canShowResult = true;
                }
                break;
            case 3:
                caughtNoText("倒计时0秒");
                if (caughtNoDialog != null) {
                    caughtNoDialog.dismissDialog();
                    canShowResult = true;
                }
                break;
        }
    }

    /**
     * 设置弹窗文字
     */
    @Override
    public void caughtText(String text) {
        // There is no null check, so caughtDialog must have been built by onClick(2) first.
        caughtDialog.onText(text);
    }

    @Override
    public void caughtNoText(String text) {
        // This needs caughtNoDialog to have been built by onClick(3) first.
        caughtNoDialog.onText(text);
    }

    /**
     * 连接Websocket
     */
    private void connectWebsocket(String url) {
        // Each call builds its own client with 3-second read, write and connect timeouts, plus a
        // new listener that replaces the field.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(3, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        mWebSocketListener = new WebSocketListener();
        mWebSocketListener.setListener(mConnectSuccessListener);
        mOkHttpClient.newWebSocket(request, mWebSocketListener);

        // Shutting down the dispatcher's executor lets the queued connect task run but refuses new
        // tasks. The client is therefore used for this one socket only.
        mOkHttpClient.dispatcher().executorService().shutdown();
    }

    private WebSocketListener.OnConnectSuccessListener mConnectSuccessListener = new WebSocketListener.OnConnectSuccessListener() {
        @Override
        public void onConnectSuccess() {
            if (!isContinue) {
                mView.onStartGame(null);
            }
        }

        @Override
        public void onConnectFailure() {
            // The toast uses the stored context, so setContext must have run before a connection
            // can fail.
            Notification.showToastMsg(context.getString(R.string.connection_failed));
        }
    };

    /**
     * Only status 4056 acts. If "system_config" is not cached, the config is fetched and read
     * again. Otherwise it is shown right away. The dialog is built once, so later shows keep the
     * text from the first build. If the config stays empty, nothing is shown.
     */
    private OnCheckUpdateListener mOnCheckUpdateListener = new OnCheckUpdateListener() {
        @Override
        public void onUpdate(HttpResponse result) {
            if (result.status.code == 4056) {
                //需要更新
                String info = AppApplication.get("system_config", null);
                if (TextUtils.isEmpty(info)) {
                    ConfigModel configModel = new ConfigModel();
                    configModel.onConfig(new SplashContract.onConfigChangeListener() {
                        @Override
                        public void onConfigSuccess() {
                            try {
                                String info = AppApplication.get("system_config", null);
                                if (!TextUtils.isEmpty(info)) {
                                    if (mNewUpdateDialog == null) {
                                        mNewUpdateDialog = new NewUpdateDialog(context);
                                        mNewUpdateDialog.setContent(info);
                                        mNewUpdateDialog.setUpdateListener(mOnUpdateListener);
                                    }
                                    mNewUpdateDialog.showDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigFailure() {

                        }
                    });
                } else {
                    String info1 = AppApplication.get("system_config", null);
                    if (!TextUtils.isEmpty(info1)) {
                        if (mNewUpdateDialog == null) {
                            mNewUpdateDialog = new NewUpdateDialog(context);
                            mNewUpdateDialog.setContent(info1);
                            mNewUpdateDialog.setUpdateListener(mOnUpdateListener);
                        }
                        mNewUpdateDialog.showDialog();
                    }
                }
            }
        }
    };

    /**
     * 更新回调
     */
    private NewUpdateDialog.OnUpdateListener mOnUpdateListener = new NewUpdateDialog.OnUpdateListener() {
        @Override
        public void onUpdateClick() {
            if (mNewUpdateDialog != null) {
                mNewUpdateDialog.update();
            }
        }
    };
}
