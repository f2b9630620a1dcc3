package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 腾讯云直播播放器 (Tencent LiteAV TXLivePlayer) 的替身：不解码，
 * startPlay 记住地址并在主线程报告 PLAY_EVT_PLAY_BEGIN
 */
public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView mView;
    private ITXLivePlayListener mListener;
    private String mUrl; // 正在播放的地址

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /**
     * Always returns 0; the LiteAV player returns a negative code when the url or play type cannot
     * be used.
     */
    public int startPlay(String url, int type) {
        mUrl = url;
        if (mView != null) mView.setUrl(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_MSG, "play begin");
                    mListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        mUrl = null;
        if (mView != null) mView.setUrl(null);
        return 0;
    }

    public boolean isPlaying() {
        return mUrl != null;
    }
}
