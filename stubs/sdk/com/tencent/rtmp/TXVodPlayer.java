package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 腾讯云点播播放器 (Tencent LiteAV TXVodPlayer) 的替身：不解码，把视频当作 DURATION_MS 长，
 * 在主线程报告开始、每秒一次进度 (2005) 和结束 (2006)
 */
public class TXVodPlayer {

    public static final int DURATION_MS = 5000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView mView;
    private ITXLivePlayListener mListener;
    private int mPosition; // 当前播放位置 ms

    private Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            Bundle param = new Bundle();
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, mPosition);
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, DURATION_MS);
            param.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS, DURATION_MS);
            report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            if (mPosition >= DURATION_MS) {
                report(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            } else {
                mPosition = Math.min(mPosition + 1000, DURATION_MS);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /**
     * Returns 0 and reports PLAY_EVT_PLAY_BEGIN synchronously, before returning; the LiteAV player
     * reports its events as real playback of the media proceeds.
     */
    public int startPlay(String url) {
        mHandler.removeCallbacksAndMessages(null);
        mPosition = 0;
        if (mView != null) mView.setUrl(url);
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        mHandler.post(mProgress);
        return 0;
    }

    public void seek(float seconds) {
        mPosition = Math.min((int) (seconds * 1000), DURATION_MS);
    }

    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        if (mView != null) mView.setUrl(null);
        return 0;
    }

    private void report(int event, Bundle param) {
        if (mListener != null) mListener.onPlayEvent(event, param);
    }
}
