/*
 * Loads the paged home list of DollsEntity items and, on the first page, the slider entries, which
 * it keeps in the public mList. A successful response also updates the current user's message
 * count and the show_recharge setting, then tells the listener: onData first, then onRefresh for
 * page 1, or onLoad or onNoMoreData for later pages. getHomeShare fetches a HomeShareEntity, and
 * its failures only show a toast. Every request carries the class-name TAG, which cancelRequest
 * uses.
 */
package com.elrolio.chaomeng.model;

import android.text.TextUtils;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.HomeContract;
import com.elrolio.chaomeng.entity.DollsEntity;
import com.elrolio.chaomeng.entity.HomeShareEntity;
import com.elrolio.chaomeng.entity.SliderEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.BaseListChangeListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeModel implements HomeContract.Model {


    private final String TAG = HomeModel.class.getSimpleName();
    /**
     * Slider entries from the last first-page response that carried a slider array; a page 1
     * response without one leaves the previous entries in place.
     */
    public ArrayList<SliderEntity> mList = new ArrayList<>();

    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }

    @Override
    public void getHomeData(final int page, final BaseListChangeListener<DollsEntity> listener) {
        RequestApi.homeData(page, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                ArrayList<DollsEntity> list = new ArrayList<>();
                // Empty data is not an error: page 1 shows an empty list, and any later page ends
                // paging.
                if (TextUtils.isEmpty(result.data)) {
                    if (page == 1) {
                        listener.onRefresh(list, 0);
                    } else {
                        listener.onNoMoreData();
                    }
                } else {
                    try {
                        JSONObject json = new JSONObject(result.data);
                        // getJSONArray throws when wawa_list is absent, which lands in the catch
                        // and reports onError.
                        JSONArray array = json.getJSONArray("wawa_list");
                        int length = array.length();

                        for (int i = 0; i < length; i++) {
                            DollsEntity entity = new DollsEntity();
                            entity.fromJson(array.getString(i));
                            list.add(entity);
                        }
                        if (page == 1) {
                            // optJSONArray returns null for a missing slider key, so the check
                            // below skips the update instead of failing.
                            JSONArray sliderArray = json.optJSONArray("slider");
                            if (sliderArray!=null) {
                                int sliderLength = sliderArray.length();
                                // Cleared before refilling, so sliders from earlier refreshes do
                                // not pile up; if an entry then fails to parse, mList keeps only
                                // the entries read before it.
                                mList.clear();
                                for (int j = 0; j < sliderLength; j++) {
                                    SliderEntity entity = new SliderEntity();
                                    entity.fromJson(sliderArray.getString(j));
                                    mList.add(entity);
                                }
                            }
                        }
                        listener.onData(result);
                        // optInt yields 0 when msgnum is missing, so the stored count is reset
                        // rather than kept.
                        int msgnum = json.optInt("msgnum");
                        UserEntity entity = UserEntity.getCurUser();
                        entity.msgnum = msgnum;
                        AppApplication.set("show_recharge",json.optString("show_recharge"));
                        AppApplication.getInstance().setCurUser(entity);
                        // Page 1 always refreshes, even with an empty list, and passes 0 as the
                        // count; for later pages an empty list, e.g. page 3 with wawa_list [],
                        // ends paging.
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
                        listener.onError(result);
                    }
                }
            }

            @Override
            public void onError(HttpResponse result) {
                listener.onError(result);
                Notification.showToastMsg(result.status.errorDesc);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);
    }

    @Override
    public void getHomeShare(final OnRequestChangeListener<HomeShareEntity> listener) {
        RequestApi.homeShare(new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                try {
                    HomeShareEntity entity = new HomeShareEntity();
                    entity.fromJson(result.data);
                    listener.onSuccess(entity);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError();
                }
            }

            @Override
            public void onError(HttpResponse result) {
                // Neither failure path reaches the listener; only the network anomaly text is
                // toasted.
                Notification.showToastMsg(R.string.network_anomaly);
            }

            @Override
            public void onFailure() {
                Notification.showToastMsg(R.string.network_anomaly);
            }
        }, TAG);
    }
}
