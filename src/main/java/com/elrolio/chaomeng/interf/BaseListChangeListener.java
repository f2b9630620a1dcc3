/*
 * Callbacks for a paged list request: raw response, first-page refresh, later pages, end of data,
 * failure and error.
 */
package com.elrolio.chaomeng.interf;

import com.elrolio.common.https.entity.HttpResponse;

import java.util.ArrayList;

public interface BaseListChangeListener<T> {


    void onData(HttpResponse result);

    void onRefresh(ArrayList<T> list, int count);

    void onLoad(ArrayList<T> list);

    void onNoMoreData();

    void onFailure();

    void onError(HttpResponse result);
}
