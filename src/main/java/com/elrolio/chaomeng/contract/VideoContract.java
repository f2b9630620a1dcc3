/*
 * Catch-video contract. The presenter asks for a video by id, and the model fetches a VideoEntity
 * through a listener. The view gets start and end loading calls and the video URL as a string.
 */
package com.elrolio.chaomeng.contract;

import com.elrolio.chaomeng.entity.VideoEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.base.BaseModel;
import com.elrolio.common.base.BasePresenter;
import com.elrolio.common.base.BaseView;

/**
 * 抓娃娃视频
 */
public interface VideoContract {

    interface Presenter extends BasePresenter{
        void getVideoUrl(String id);
    }

    interface View extends BaseView{
        void onLoading();

        void endLoading();

        /**
         * Receives a bare URL string rather than the VideoEntity the model returns.
         */
        void setVideoUrl(String url);
    }

    interface Model extends BaseModel{

        void getCatchVideo(String id,OnRequestChangeListener<VideoEntity> listener);
    }
}
