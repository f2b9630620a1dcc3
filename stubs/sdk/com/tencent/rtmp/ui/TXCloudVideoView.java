package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 腾讯云视频渲染 View (Tencent LiteAV TXCloudVideoView) 的替身：不渲染画面，
 * 只记住正在显示的流地址（播放器的播放地址，或摄像头预览时的推流地址）
 */
public class TXCloudVideoView extends FrameLayout {

    /**
     * Only the stub records a stream URL; the LiteAV view renders frames instead.
     */
    private String mUrl;

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDestroy() {
        mUrl = null;
    }

    /**
     * 播放器/推流替身设置显示的流，null 为不显示
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
