/*
 * Runs an Alipay payment for an order string and tells the registered PayHandler, on the main
 * thread, only whether it succeeded. Success means resultStatus equals the success constant; every
 * other status counts as failure. The context handed to the constructor must be an Activity,
 * because it is cast to one for PayTask.
 */
package com.elrolio.common.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.elrolio.chaomeng.entity.PayOrderEntity;

import java.util.Map;

/**
 * 支付宝支付
 */
public class Alipay implements IPay {

    private static final String RESULT_SUCCESS = "9000"; // 支付成功

    private Context mContext;
    private PayHandler mPayHandler;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public Alipay(Context context) {
        mContext = context;
    }

    @Override
    public void setPayHandler(PayHandler handler) {
        mPayHandler = handler;
    }

    /**
     * 支付宝要求在子线程调起支付，结果回到主线程
     */
    @Override
    public void pay(final String orderStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With a non-Activity context this cast throws ClassCastException on the worker
                // thread, and no handler is called.
                PayTask payTask = new PayTask((Activity) mContext);
                final Map<String, String> result = payTask.payV2(orderStr, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The handler is read when the result arrives, so one set after pay()
                        // still hears it; with none set, the result is dropped.
                        if (mPayHandler == null) return;
                        // A missing resultStatus gives null, which does not equal the constant and
                        // so counts as failure.
                        if (RESULT_SUCCESS.equals(result.get("resultStatus"))) {
                            mPayHandler.onPaySuccess();
                        } else {
                            mPayHandler.onPayFailure();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void pay(PayOrderEntity entity) {
        // Only orderInfo is used; the WeChat prepay fields of the entity play no part here.
        pay(entity.orderInfo);
    }
}
