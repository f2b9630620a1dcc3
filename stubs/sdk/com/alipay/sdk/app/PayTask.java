package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 支付宝支付 SDK (Alipay PayTask) 的替身：支付宝是收费服务，这里默认回答未支付 "6001"（用户取消）；
 * 测试调用 setPaid(true) 后，像支付宝服务器一样把 out_trade_no 以表单 POST 到订单的 notify_url，
 * 成功回答 "9000"。payV2 会阻塞，须在子线程调用
 */
public class PayTask {

    private static boolean sPaid;

    public PayTask(Activity activity) {
    }

    /**
     * 之后的支付是否成功（只由测试设置）
     */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /**
     * The Alipay SDK shows its own payment screen and reports what the user really did; here no
     * screen appears and the answer depends only on the test flag.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sPaid ? notifyPaid(orderInfo) : "6001");
        return result;
    }

    private static String notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        try {
            for (String pair : orderInfo.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    order.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1).replace("\"", ""), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        Request request = new Request.Builder().url(order.get("notify_url"))
                .post(new FormBody.Builder().add("out_trade_no", order.get("out_trade_no")).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? "9000" : "4000";
        } catch (IOException e) {
            return "6002"; // 网络错误
        }
    }
}
