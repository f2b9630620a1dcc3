/*
 * Upload contract whose model takes a file path and name, then reports through
 * onQiNiuChangeListener either a URL or a failure with no data.
 */
package com.elrolio.chaomeng.contract;

import com.elrolio.common.base.BaseModel;

public interface QiNiuContract {
    interface onQiNiuChangeListener{
        /**
         * url is the only data a successful upload hands back.
         */
        void onQiNiuSuccess(String url);
        void onQiNiuFailure();
    }

    interface Model extends BaseModel{
        /**
         * fileName is passed through with the file path.
         */
        void onUpload(String filePath, String fileName, onQiNiuChangeListener listener);
    }
}
