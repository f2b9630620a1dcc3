package com.umeng.socialize.media;

import android.content.Context;

/**
 * 友盟分享图片 (Umeng social UMImage) 的替身：分享替身不发送内容，这里不保存
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }

    public void setThumb(UMImage thumb) {
    }
}
