package com.xiaomi.mipush.sdk;

/**
 * 小米推送消息 (Xiaomi push MiPushMessage) 的替身
 */
public class MiPushMessage {

    private final String mContent;
    private final int mNotifyId;

    public MiPushMessage(String content, int notifyId) {
        mContent = content;
        mNotifyId = notifyId;
    }

    public String getContent() {
        return mContent;
    }

    public int getNotifyId() {
        return mNotifyId;
    }
}
