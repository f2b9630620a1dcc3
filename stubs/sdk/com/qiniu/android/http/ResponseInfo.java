package com.qiniu.android.http;

/**
 * 七牛上传 SDK (QiNiu) 上传结果的替身：statusCode 为 HTTP 状态码，未发出请求时为负数
 */
public class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }
}
