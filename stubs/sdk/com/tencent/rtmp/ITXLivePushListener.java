package com.tencent.rtmp;

import android.os.Bundle;

/**
 * 腾讯云推流 (Tencent LiteAV) 事件监听的替身
 */
public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
