/*
 * Contract for a paged list screen: the Presenter triggers onRefresh or onLoad, the Model performs
 * the matching request and reports items through a BaseListChangeListener, and the View receives a
 * fresh list or an appended page, or is told of failure, error, no data or no further pages.
 */
package com.elrolio.common.base;

import com.elrolio.chaomeng.interf.BaseListChangeListener;

import java.util.ArrayList;

/**
 * 列表契约类
 * Presenter
 * View
 * Model
 *
 */
public interface BaseListContract {

    interface Presenter extends BasePresenter {

        /**
         * 刷新
         */
        void onRefresh();

        /**
         * 下拉加载
         */
        void onLoad();
    }

    interface View<T> extends BaseView {

        /**
         * 网络失败
         */
        void onFailure();

        /**
         * error
         */
        void onError();

        /**
         * 刷新
         *
         * @param list
         */
        void onRefreshList(ArrayList<T> list);

        /**
         * 加载
         *
         * @param list
         */
        void onLoadList(ArrayList<T> list);

        /**
         * 无数据
         */
        void onNoData();

        /**
         * 没有更多数据
         */
        void onNoMore();
    }

    interface Model<T> extends BaseModel {

        /**
         * 刷新事件
         *
         * @param listener
         */
        void onRefresh(BaseListChangeListener<T> listener);

        /**
         * 加载事件
         *
         * @param listener
         */
        void onLoad(BaseListChangeListener<T> listener);
    }
}
