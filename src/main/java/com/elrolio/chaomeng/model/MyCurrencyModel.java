/*
 * Loads one page of MyCurrencyEntity records and reports it through a BaseListChangeListener. The
 * response data is a top-level JSON array, and each element is parsed into its own entity. Page 1
 * refreshes the list, and later pages either append or end paging. onError and onFailure pass
 * straight through without a toast.
 */
package com.elrolio.chaomeng.model;

import android.text.TextUtils;

import com.elrolio.chaomeng.contract.MyCurrencyContract;
import com.elrolio.chaomeng.entity.MyCurrencyEntity;
import com.elrolio.chaomeng.interf.BaseListChangeListener;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MyCurrencyModel implements MyCurrencyContract.Model {

    /**
     * TAG is this model's own class name, so cancelRequest cancels only its requests.
     */
    private final String TAG = MyCurrencyModel.class.getSimpleName();


    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }

    @Override
    public void getMyCurrency(final int page, final BaseListChangeListener<MyCurrencyEntity> listener) {
        RequestApi.myCurrency(page, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                ArrayList<MyCurrencyEntity> list = new ArrayList<>();
                // Empty data is no error: page 1 shows an empty list, and page 2 or later ends
                // paging.
                if (TextUtils.isEmpty(result.data)) {
                    if (page == 1) {
                        listener.onRefresh(list, 0);
                    } else {
                        listener.onNoMoreData();
                    }
                } else {
                    try {
                        // Unlike the home list, data here is the array itself, not an object
                        // holding one; any other shape throws JSONException and reports onError.
                        JSONArray array = new JSONArray(result.data);
                        int length = array.length();

                        for (int i = 0; i < length; i++) {
                            MyCurrencyEntity entity = new MyCurrencyEntity();
                            entity.fromJson(array.getString(i));
                            list.add(entity);
                        }
                        // Page 1 refreshes even with no entries and passes 0 as the count; page 2
                        // returning [] calls onNoMoreData instead of onLoad.
                        if (page == 1) {
                            listener.onRefresh(list, 0);
                        } else {
                            if (list.size() == 0) {
                                listener.onNoMoreData();
                            } else {
                                listener.onLoad(list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Entries parsed before the failure are dropped, since the list is never
                        // delivered.
                        listener.onError(result);
                    }
                }
            }

            @Override
            public void onError(HttpResponse result) {
                listener.onError(result);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);
    }
}
