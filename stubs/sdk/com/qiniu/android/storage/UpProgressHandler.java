package com.qiniu.android.storage;

/**
 * 七牛上传 SDK (QiNiu) 上传进度回调的替身
 */
public interface UpProgressHandler {

    void progress(String key, double percent);
}
