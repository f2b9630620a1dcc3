/*
 * Fetches the recorded video URL for an id and hands it to the view. getVideoUrl shows loading and
 * asks VideoModel, whose answer comes back through mCatchVideoListener. A non-empty URL goes to
 * setVideoUrl. An empty or null URL is routed to onError, and both failure paths end loading and
 * show a toast.
 */
package com.elrolio.chaomeng.presenter;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.VideoContract;
import com.elrolio.chaomeng.entity.VideoEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.model.VideoModel;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.utils.LogUtils;

public class VideoPresenter implements VideoContract.Presenter {

    private VideoContract.View mView;
    private VideoModel mModel;

    public VideoPresenter(VideoContract.View view) {
        mView = view;
        mModel = new VideoModel();
    }

    @Override
    public void onClick(int type) {

    }

    @Override
    public void getVideoUrl(String cid) {
        mView.onLoading();
        // The result is reported asynchronously through mCatchVideoListener.
        mModel.getCatchVideo(cid, mCatchVideoListener);
    }


    private OnRequestChangeListener<VideoEntity> mCatchVideoListener = new OnRequestChangeListener<VideoEntity>() {
        @Override
        public void onSuccess(VideoEntity videoEntity) {
            LogUtils.e("视屏加载成功" + videoEntity.record_file_url);
            // A successful response with null or "" record_file_url is treated as a missing video,
            // so it gets the same toast as a server-side error.
            if (videoEntity.record_file_url == null || videoEntity.record_file_url.equals("")) {
                onError();
            } else {
                mView.setVideoUrl(videoEntity.record_file_url);
            }
        }

        @Override
        public void onFailure() {
            // Only the failure paths call endLoading here; the success path calls only
            // setVideoUrl.
            mView.endLoading();
            Notification.showToastMsg(R.string.network_anomaly);

        }

        @Override
        public void onError() {
            mView.endLoading();
            Notification.showToastMsg(R.string.video_not_exist);
        }

        @Override
        public void onData(HttpResponse result) {

        }
    };
}
