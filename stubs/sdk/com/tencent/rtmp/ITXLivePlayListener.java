package com.tencent.rtmp;

import android.os.Bundle;

/**
 * 腾讯云播放器 (Tencent LiteAV) 事件监听的替身
 */
public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
