/*
 * WebView contract with only a presenter and a view. The presenter needs a Context and has its own
 * onDestroy. The view can run script text, load or reload a URL, refresh, answer two permission
 * checks, and close itself, its activity or a dialog.
 */
package com.elrolio.chaomeng.contract;

import android.content.Context;

import com.elrolio.common.base.BasePresenter;
import com.elrolio.common.base.BaseView;

/**
 * WebView
 */
public interface WebViewContract {
    interface Presenter extends BasePresenter{
        void call();

        void onDestroy();

        void setContext(Context context);
    }

    interface View extends BaseView{
        boolean requestPermission();

        /**
         * A second permission check, separate from requestPermission; both return a boolean
         * answer.
         */
        boolean requestReadSdKaPermission();

        /**
         * js is handed over as script text to run.
         */
        void executeJs(String js);

        void onLoading();

        void onComplete();

        void closeSelf();

        /**
         * Takes a URL, while executeJs takes script text.
         */
        void loadJs(String url);

        void closeActivity();

        void onRefresh();

        void closeDialog();

        void onReload(String url);
    }
}
