/*
 * Uploads a local file to Qiniu cloud storage. onUpload compresses the file, asks the app server
 * for an upload token and a base URL, uploads through a shared UploadManager and reports the base
 * URL joined with the stored key. The manager and options are built once in the constructor and
 * reused by every upload. Only the token request carries TAG, so cancelRequest acts on that
 * request; the upload started by mUploadManager.put is not tagged.
 */
package com.elrolio.chaomeng.model;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.elrolio.chaomeng.AppConfig;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.QiNiuContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.utils.DateUtils;
import com.elrolio.common.utils.ImageCompressKits;
import com.elrolio.common.utils.LogUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model -> 从服务器加载数据
 */
public class QiNiuModel implements QiNiuContract.Model {
    //作为请求的Tag
    private final String TAG = "QINIU_TAG";

    private UploadManager mUploadManager;

    private UploadOptions mOptions;

    public QiNiuModel() {

        // No params, no MIME type and no cancellation signal are set; the progress callback
        // receives updates and discards them.
        mOptions = new UploadOptions(null, null, true, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null);
        //构建UploadManager
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .build();
        // The config above gives 262144-byte chunks and a 524288-byte threshold. A 1 MiB file is
        // therefore sent as 4 chunks, while a 300 KiB file goes in a single request.
        mUploadManager = new UploadManager(config);
    }

    /**
     * 压缩图片后向服务器获取uploadToken文件token，并调用UploadManager开始真正的上传
     * filePath:文件本地路径
     * fileName:文件名称
     *
     * @param listener ：回调监听，分为成功、失败两个回调
     */
    @Override
    public void onUpload(final String filePath, final String fileName, final QiNiuContract.onQiNiuChangeListener listener) {
        // Compression runs on the calling thread before the token request, and its output is what
        // gets uploaded, even for .mp3 names; fileName only decides the storage key.
        final String newFilePath = ImageCompressKits.compressImage(filePath, AppConfig.APP_DEFAULT_IMAGE_AVATAR, 70);
        RequestApi.getUploadToken(new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                try {
                    final String data = result.data;
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jb = new JSONObject(data);
                        final String token = jb.optString("token");
                        final String url = jb.optString("url");
                        String fileKey = null;
                        // A .mp3 name is used as the key unchanged. Other names get a generated
                        // key, and when getImageFileName returns null (no dot in the name) the
                        // original name is used. For example, "a.png" for uid 7 becomes
                        // "IM7_<client time>_<0..9999>.png".
                        if (!fileName.endsWith(".mp3")) {
                            fileKey = getImageFileName(fileName);
                        }
                        //启动上传
                        if (TextUtils.isEmpty(fileKey)) {
                            fileKey = fileName;
                        }
                        LogUtils.e("filePath:" + newFilePath + "  " + fileName);
                        File file = new File(newFilePath);
                        mUploadManager.put(file, fileKey, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // Any status other than 200 counts as a failure, and the SDK's
                                // error text is shown to the user.
                                if (info.statusCode != 200) {
                                    Notification.showToastMsg(info.error);
                                    LogUtils.e("code:" + info.statusCode);
                                    listener.onQiNiuFailure();
                                } else {
                                    LogUtils.e("七牛上传结果 key:" + key);
                                    StringBuilder fileUrl = new StringBuilder();
                                    // The URL is plain concatenation with no separator added, so
                                    // url must already end where the key should follow. For
                                    // example, "base/" plus "IM7_x_42.png" gives
                                    // "base/IM7_x_42.png".
                                    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
                                        Notification.showToastMsg(R.string.qiniu_url_error);
                                        listener.onQiNiuFailure();
                                    } else {
                                        fileUrl.append(url);
                                        fileUrl.append(key);
                                        listener.onQiNiuSuccess(fileUrl.toString());
                                    }
                                }
                            }
                        }, mOptions);
                    } else {
                        // An empty token response skips the upload entirely and reports failure.
                        listener.onQiNiuFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Notification.showToastMsg(R.string.json_error);
                    listener.onQiNiuFailure();
                }

            }

            @Override
            public void onFailure() {
                listener.onQiNiuFailure();
            }

            @Override
            public void onError(HttpResponse result) {
                Notification.showToastMsg(result.status.errorDesc);
                listener.onQiNiuFailure();
            }
        }, TAG);
    }

    /**
     * 获取上传图片文件的文件名称
     */
    private String getImageFileName(String filePath) {
        String imageFileName = null;
        int dotIndex = filePath.lastIndexOf(".");
        //没有后缀名时使用原文件名
        if (dotIndex < 0) {
            return null;
        }
        //提取后缀名
        String suffix = filePath.substring(dotIndex, filePath.length());
        if (!TextUtils.isEmpty(suffix)) {
            int random = (int) (Math.random() * 10000);
            imageFileName = "IM" + UserEntity.getCurUser().uid
                    + "_" + DateUtils.getClientTime()
                    + "_" + random + suffix;
        }
        return imageFileName;
    }

    /**
     * 取消当前请求请求
     */
    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }
}
