package com.umeng.socialize.media;

/**
 * 友盟分享网页 (Umeng social UMWeb) 的替身：分享替身不发送内容，这里不保存
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
