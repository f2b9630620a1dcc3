/*
 * Wraps two RequestApi calls that share this class's simple name as their tag, so cancelRequest
 * targets the requests this model starts. The doll-list request turns each page's bare JSON array
 * into MyEntity items. It then chooses the refresh, load-more or end-of-data callback from the
 * page number and the result size. The details request parses one PlayDetailsEntity and maps a
 * parse failure, a server error or a network failure onto the matching listener callback.
 */
package com.elrolio.chaomeng.model;

import android.text.TextUtils;

import com.elrolio.chaomeng.contract.MyContract;
import com.elrolio.chaomeng.contract.MyDollsContract;
import com.elrolio.chaomeng.entity.MyEntity;
import com.elrolio.chaomeng.entity.PlayDetailsEntity;
import com.elrolio.chaomeng.interf.BaseListChangeListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads the user's caught dolls page by page and the details of one of them.
 */
public class MyModel implements MyContract.Model, MyDollsContract.Model {

    /**
     * Holds the same string in every instance because it is derived from the class, not the
     * object.
     */
    private final String TAG = MyModel.class.getSimpleName();

    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }

    @Override
    public void getMyData(final int page, final BaseListChangeListener<MyEntity> listener) {
        RequestApi.myDolls(page, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                ArrayList<MyEntity> list = new ArrayList<>();
                // With empty data, page 1 refreshes to an empty list and later pages end paging.
                if (TextUtils.isEmpty(result.data)) {
                    if (page == 1) {
                        listener.onRefresh(list, 0);
                    } else {
                        listener.onNoMoreData();
                    }
                } else {
                    try {
                        // The data is a bare JSON array, like the currency records.
                        JSONArray array = new JSONArray(result.data);
                        int length = array.length();

                        for (int i = 0; i < length; i++) {
                            MyEntity entity = new MyEntity();
                            entity.fromJson(array.getString(i));
                            list.add(entity);
                        }
                        // Page 1 always refreshes, even with zero items. A later page with an
                        // empty array ends paging. For example, page 3 returning [] calls
                        // onNoMoreData, while page 3 with two items calls onLoad.
                        if (page == 1) {
                            listener.onRefresh(list, 0);
                        } else if (list.size() == 0) {
                            listener.onNoMoreData();
                        } else {
                            listener.onLoad(list);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onError(result);
                    }
                }
            }

            @Override
            public void onError(HttpResponse result) {
                // Server errors pass the response on unchanged, whereas getPlayDetails calls its
                // listener's onError without one.
                listener.onError(result);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);
    }

    @Override
    public void getPlayDetails(String roomId, final OnRequestChangeListener<PlayDetailsEntity> listener) {
        RequestApi.playDetails(roomId, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                // Any exception from parsing ends in onError rather than escaping the callback.
                try {
                    PlayDetailsEntity entity = new PlayDetailsEntity();
                    entity.fromJson(result.data);
                    listener.onSuccess(entity);
                } catch (Exception e) {
                    listener.onError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse result) {
                listener.onError();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);
    }
}
