/*
 * Wraps the play screen's room requests (room details, starting a game, sending a barrage, ending
 * a game and refreshing the room) and turns each RequestApi callback into OnRequestChangeListener
 * calls, parsing successful data into RoomDetailsEntity. Every request is registered under the
 * same TAG, so one cancelRequest call drops all of them at once. Two fields carry state between
 * calls: refreshRoom both sends and advances mTime, and checkUpdate sets mListener, which
 * startGame's error path reads.
 */
package com.elrolio.chaomeng.model;

import android.text.TextUtils;

import com.elrolio.chaomeng.contract.PlayContract;
import com.elrolio.chaomeng.entity.RoomDetailsEntity;
import com.elrolio.chaomeng.interf.OnCheckUpdateListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.utils.LogUtils;

/**
 * Model -> 从服务器加载数据
 */
public class PlayModel implements PlayContract.Model {
    //获取类名，作为请求的Tag
    private final String TAG = PlayModel.class.getSimpleName();
    //标记上一次成功刷新房间的时间点
    private String mTime;
    /**
     * Set only through checkUpdate and may stay null; startGame notifies it only when the server
     * answers with an error.
     */
    private OnCheckUpdateListener mListener;

    /**
     * 加载房间信息
     *
     * @param roomid ：房间ID
     */
    @Override
    public void getRoomDetails(String roomid, final OnRequestChangeListener<RoomDetailsEntity> listener) {
        RequestApi.roomDetail(roomid, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                // Parsing and delivery share one try, so an exception thrown by fromJson or by
                // listener.onSuccess itself ends in listener.onError.
                try {
                    RoomDetailsEntity entity = new RoomDetailsEntity();
                    entity.fromJson(result.data);
                    listener.onSuccess(entity);
                } catch (Exception e) {
                    listener.onError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse result) {
                listener.onError();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);
    }

    /**
     * 取消当前请求请求
     */
    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }

    /**
     * 加载房间开始游戏
     *
     * @param roomid ：房间ID
     */
    @Override
    public void startGame(String roomid, String test, final OnRequestChangeListener<RoomDetailsEntity> listener) {
        RequestApi.startGame(roomid, test, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                LogUtils.e("result ：" + result.data);
                try {
                    RoomDetailsEntity entity = new RoomDetailsEntity();
                    entity.fromJson(result.data);
                    listener.onSuccess(entity);
                } catch (Exception e) {
                    listener.onError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse result) {
                // The listener gets three notices in this order: the plain error, then the raw
                // response through onData, then the registered update listener if there is one.
                // This lets callers inspect the server's error body.
                listener.onError();
                listener.onData(result);
                if (mListener != null)
                    mListener.onUpdate(result);
            }

            @Override

            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);
    }

    /**
     * 发送弹幕
     *
     * @param msg    ：消息内容
     * @param roomid ：房间ID
     */
    @Override
    public void onBarrageData(String msg, String roomid, final OnRequestChangeListener<String> listener) {
        RequestApi.sendBarrage(msg, roomid, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                //如果成功返回的数据为空则标记为请求出错，否则成功并把解析的数据传递到下层
                if (TextUtils.isEmpty(result.data)) {
                    listener.onError();
                } else {
                    listener.onSuccess(result.data);
                }
            }

            //直接调用出错回调
            @Override
            public void onError(HttpResponse result) {
                listener.onError();
            }

            @Override
            public void onFailure() {
                // A network failure is reported through onError here, unlike the other requests,
                // so the caller of this method gets the same callback for a server error and a
                // failed connection.
                listener.onError();
            }
        }, TAG);
    }

    @Override
    public void PlayGameOver(String roomId, final OnRequestChangeListener<RoomDetailsEntity> listener) {
        RequestApi.PlayGameOver(roomId, new RequestHandler(){
            @Override
            public void onSucceed(HttpResponse result) {
                // Unlike getRoomDetails, empty data is rejected before parsing. onSuccess runs
                // outside the try, so an exception raised by the listener is not turned into
                // onError.
                if (TextUtils.isEmpty(result.data)) {
                    listener.onError();
                } else {
                    RoomDetailsEntity entity = new RoomDetailsEntity();
                    try {
                        entity.fromJson(result.data);
                    } catch (Exception e) {
                        listener.onError();
                        e.printStackTrace();
                        return;
                    }
                    listener.onSuccess(entity);
                }
            }

            @Override
            public void onError(HttpResponse result) {
                listener.onError();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);
    }

    /**
     * 加载房间聊天信息
     *
     * @param roomid ：房间ID
     */
    @Override
    public void refreshRoom(String roomid, final OnRequestChangeListener<RoomDetailsEntity> listener) {
        // mTime is null on the first call and afterwards holds the ctime of the first barrage from
        // the last successful refresh. Nothing here resets it, so the same value is sent even if a
        // later call passes a different roomid.
        RequestApi.refreshRoom(roomid, mTime, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                try {
                    RoomDetailsEntity entity = new RoomDetailsEntity();
                    entity.fromJson(result.data);

                    //记录上次刷新【本次传递的第一条弹幕消息】的时间点，下次刷新的时候传递给服务器
                    if (entity.barrageList != null && entity.barrageList.size() > 0)
                        mTime = entity.barrageList.get(0).ctime;

                    listener.onSuccess(entity);
                } catch (Exception e) {
                    listener.onError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse result) {
                listener.onError();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);
    }

    /**
     * 设置开始游戏出错时的更新回调
     */
    @Override
    public void checkUpdate(OnCheckUpdateListener listener) {
        mListener = listener;
    }
}
