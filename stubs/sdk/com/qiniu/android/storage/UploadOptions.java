package com.qiniu.android.storage;

import java.util.Map;

/**
 * 七牛上传 SDK (QiNiu) 上传选项的替身：文件一次整体发送，没有自定义参数、分片进度和取消
 */
public class UploadOptions {

    /**
     * Every argument is dropped, including mimeType and checkCrc; Qiniu's UploadOptions keeps them
     * for the upload.
     */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, Object cancellationSignal) {
    }
}
