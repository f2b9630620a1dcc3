/*
 * Fetches the app configuration for the splash screen and reduces every outcome to onConfigSuccess
 * or onConfigFailure. Success needs non-empty data that parses into a ConfigEntity; empty data, a
 * JSONException, onError and onFailure all report failure.
 */
package com.elrolio.chaomeng.model;

import android.text.TextUtils;

import com.elrolio.chaomeng.contract.SplashContract;
import com.elrolio.chaomeng.entity.ConfigEntity;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;

import org.json.JSONException;

public class ConfigModel implements SplashContract.Model {

    /**
     * Class-name tag passed with the request, so cancelRequest removes only this model's calls.
     */
    private final String TAG = ConfigModel.class.getSimpleName();

    @Override
    public void onConfig(final SplashContract.onConfigChangeListener listener) {
        RequestApi.config(new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                if (TextUtils.isEmpty(result.data)) {
                    listener.onConfigFailure();
                } else {
                    try {
                        ConfigEntity entity = new ConfigEntity();
                        // The parsed entity is not handed on; onConfigSuccess only signals that
                        // parsing finished without a JSONException.
                        entity.fromJson(result.data);
                        listener.onConfigSuccess();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onConfigFailure();
                    }
                }
            }

            @Override
            public void onFailure() {
                listener.onConfigFailure();
            }

            @Override
            public void onError(HttpResponse result) {
                listener.onConfigFailure();
            }
        }, TAG);
    }

    @Override
    public void cancelRequest() {
        RequestApi.cancelRequestByTag(TAG);
    }
}
