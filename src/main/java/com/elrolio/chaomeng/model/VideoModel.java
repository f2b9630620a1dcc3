/*
 * Fetches the recorded video for a given clid, parses it into a VideoEntity and reports the result
 * through OnRequestChangeListener. Its one request is tagged with the class name so cancelRequest
 * can drop it.
 */
package com.elrolio.chaomeng.model;

import android.text.TextUtils;

import com.elrolio.chaomeng.contract.VideoContract;
import com.elrolio.chaomeng.entity.VideoEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.utils.LogUtils;

/**
 * Model -> 从服务器加载数据
 */
public class VideoModel implements VideoContract.Model {
    //获取类名，作为请求的Tag
    private final String TAG = VideoModel.class.getSimpleName();

    /**
     * 取消当前请求请求
     */
    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }

    /**
     * 获取录像视频数据
     */
    @Override
    public void getCatchVideo(String clid, final OnRequestChangeListener<VideoEntity> listener) {
        RequestApi.catchVideo(clid, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                LogUtils.e("+++++++++"+result.data);
                //如果成功返回的数据为空则标记为请求出错，否则成功并把解析的数据传递到下层
                if (TextUtils.isEmpty(result.data)) {
                    listener.onError();
                } else {
                    VideoEntity entity = new VideoEntity();
                    try {
                        entity.fromJson(result.data);
                    } catch (Exception e) {
                        listener.onError();
                        e.printStackTrace();
                        return;
                    }
                    listener.onSuccess(entity);
                }
            }

                    @Override
                    public void onError(HttpResponse result) {
                        // The listener is told first, then the raw error body is logged.
                        listener.onError();
                        LogUtils.e(result.data+"%%%%%%%%%");
                    }

                    @Override
                    public void onFailure() {
                        // A network failure is kept separate from a server error here.
                        listener.onFailure();
                    }
                }

        , TAG);
    }
}
