package com.tencent.rtmp;

/**
 * 腾讯云播放器配置 (Tencent LiteAV TXLivePlayConfig) 的替身：替身不缓存画面，设置不起作用
 */
public class TXLivePlayConfig {

    public void setAutoAdjustCacheTime(boolean auto) {
    }

    public void setMinAutoAdjustCacheTime(float time) {
    }

    public void setMaxAutoAdjustCacheTime(float time) {
    }
}
