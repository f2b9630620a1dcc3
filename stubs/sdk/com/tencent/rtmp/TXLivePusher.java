package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 腾讯云推流 (Tencent LiteAV TXLivePusher) 的替身：没有摄像头和推流，
 * 记住推流地址和预览 View，startPusher 在主线程报告 PUSH_EVT_PUSH_BEGIN
 */
public class TXLivePusher {

    private ITXLivePushListener mListener;
    private String mUrl; // 推流地址
    private TXCloudVideoView mPreview;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        mListener = listener;
    }

    /**
     * Always returns 0 and needs no camera; the LiteAV pusher returns a negative code when it
     * cannot start pushing.
     */
    public int startPusher(String url) {
        mUrl = url;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_MSG, "push begin");
                    mListener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, param);
                }
            }
        });
        return 0;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreview = view;
        view.setUrl(mUrl);
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        if (mPreview != null) mPreview.setUrl(null);
        mPreview = null;
    }

    public void stopPusher() {
        mUrl = null;
    }

    public boolean isPushing() {
        return mUrl != null;
    }
}
