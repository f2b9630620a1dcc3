/*
 * Sends control ops over an OkHttp WebSocket as flat JSON carrying the token, room id, user uid, a
 * command and a time field. On open it sends a "c" op, and the first reply with status "1" fires
 * onConnectSuccess, while every failure fires onConnectFailure. A main-thread heartbeat repeats
 * the current direction every 300 ms until endHeartbeat. onDown, onFormalStart and endSocket send
 * one-off ops or close the socket. setToken must be called before the socket opens, since every op
 * reads mToken.
 */
package com.elrolio.common.websocket;

import android.os.Handler;
import android.os.Looper;

import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.ui.PlayAct;
import com.elrolio.common.utils.LogUtils;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketListener extends okhttp3.WebSocketListener {

    //是否第一次连接成功
    private boolean first = true;
    private WebSocket mSocket;
    private OnConnectSuccessListener mListener;
    private String mToken;

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        mSocket = webSocket;
        // mSocket is set only here, so the heartbeat and the one-off senders send nothing until
        // the connection has opened.
        mSocket.send(setJson(mToken, "c", PlayAct.controlTime, PlayAct.roomid, user.uid));
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        LogUtils.e("receive bytes:" + bytes.hex());
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        LogUtils.e("啦啦啦德玛西亚");
        try {
            JSONObject jb = new JSONObject(text);
            String status = jb.optString("status");
            String msg = jb.optString("msg");
            if ("1".equals(status)) {
                // first is never reset, so onConnectSuccess fires only for the first status "1"
                // reply in this listener's lifetime. A missing status reads as "" and takes the
                // else branch.
                if (first) {
                    if (mListener != null) {
                        mListener.onConnectSuccess();
                    }
                    first = false;
                }
            } else {
                LogUtils.e(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        LogUtils.e("closed:" + reason);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        LogUtils.e("closing:" + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        LogUtils.e("failure:" + t.getMessage());
        if (mListener != null) {
            mListener.onConnectFailure();
        }
    }

    public interface OnConnectSuccessListener {
        void onConnectSuccess();
        void onConnectFailure();
    }

    /**
     * A null argument appears as the text null inside the quotes.
     */
    private static String setJson(String token, String command, String time, String id, String uid) {
        String json = "{\"act\":\"op\",\"token\":\"" + token + "\",\"id\":\"" + id + "\",\"do\":\""
                + command + "\",\"t\":\"" + time + "\",\"uid\":\"" + uid + "\"}";
        // the token is left out of the log
        LogUtils.e("op id:" + id + " do:" + command + " t:" + time + " uid:" + uid);
        return json;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setListener(OnConnectSuccessListener listener) {
        mListener = listener;
    }


    //心跳开始
    private int heartbeatTime = 1;
    private Handler handlerHeartbeat = new Handler(Looper.getMainLooper());
    /**
     * Read once when the listener is built, and every op uses this uid.
     */
    private UserEntity user = UserEntity.getCurUser();
    private Runnable runnableHeartbeat = new Runnable() {
        @Override
        public void run() {
            try {
                // Rescheduled before the send, so an exception caught below does not stop the 300
                // ms loop.
                handlerHeartbeat.postDelayed(runnableHeartbeat, 300);
                // Ticks with an empty currentDirection or controlTime, or with no open socket, send
                // nothing and leave heartbeatTime unchanged.
                if (PlayAct.currentDirection.length() > 0 && PlayAct.controlTime.length() > 0 && mSocket != null) {
                    mSocket.send(setJson(mToken, PlayAct.currentDirection, String.valueOf(heartbeatTime), PlayAct.roomid, user.uid));
                    // heartbeatTime counts in steps of 300: 1, 301, 601.
                    heartbeatTime += 300;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public void startHeartbeat(){
        // Each call starts another chain of ticks, and removeCallbacks in endHeartbeat clears
        // every pending one.
        handlerHeartbeat.post(runnableHeartbeat);
    }

    public void endHeartbeat(){
        // Reset first so the next heartbeat starts again at t "1", while the closing op carries t
        // "0".
        heartbeatTime = 1;
        if (mSocket != null) {
            mSocket.send(setJson(mToken, PlayAct.currentDirection, "0", PlayAct.roomid, user.uid));
        }
        handlerHeartbeat.removeCallbacks(runnableHeartbeat);
    }
    //心跳结束


    public void onDown(String command) {
        if (mSocket != null) {
            // Sends a single op with t "1" and does not repeat it.
            mSocket.send(setJson(mToken, command, "1", PlayAct.roomid, user.uid));
        }
    }

    public void onFormalStart() {
        if (mSocket != null) {
            mSocket.send(setJson(mToken, "c2", PlayAct.controlTime, PlayAct.roomid, user.uid));
        }
    }

    public void endSocket() {
        if (mSocket != null) {
            // Code 1000 is the WebSocket normal-closure status.
            mSocket.close(1000, "正常关闭");
        }
    }

}
