/*
 * Creates recharge orders and checks order status, returning a parsed PayOrderEntity or
 * OrderEntity through an OnRequestChangeListener. Both requests share the same shape: parse on
 * success, call onError on any exception or server error, and pass onFailure straight through.
 * Neither path shows a toast.
 */
package com.elrolio.chaomeng.model;

import com.elrolio.chaomeng.contract.PayContract;
import com.elrolio.chaomeng.entity.PayOrderEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.common.https.ApiHttpClient;
import com.elrolio.common.https.RequestHandler;
import com.elrolio.common.https.api.RequestApi;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.pay.OrderEntity;

public class PayModel implements PayContract.Model {

    private final String TAG = PayModel.class.getSimpleName();

    @Override
    public void cancelRequest() {
        // Cancels through ApiHttpClient rather than RequestApi, using the same class-name TAG the
        // requests below are sent with.
        ApiHttpClient.cancelRequestByTag(TAG);
    }

    @Override
    public void recharge(String money, String type, String shijian, String winnerid, final OnRequestChangeListener<PayOrderEntity> listener) {
        RequestApi.payRecharge(money, type, shijian, winnerid, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                // Catching Exception, not only JSONException, turns any parse problem, including
                // one raised inside the listener's onSuccess, into onError.
                try {
                    PayOrderEntity entity = new PayOrderEntity();
                    entity.fromJson(result.data);
                    listener.onSuccess(entity);
                } catch (Exception e) {
                    listener.onError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse result) {
                // The server's status text is not shown or passed on; the listener only learns
                // that the request failed.
                listener.onError();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, TAG);
    }

    @Override
    public void checkOrder(String ordernumber, String type, final OnRequestChangeListener<OrderEntity> listener) {
        RequestApi.checkOrderStatus(ordernumber, type, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse result) {
                // Same handling as recharge: any exception from parsing or from onSuccess becomes
                // onError.
                try {
                    OrderEntity entity = new OrderEntity();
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
