/*
 * Handles callbacks from the Xiaomi push SDK. Arrival, pass-through and command messages are only
 * logged, and clicked notifications have their content parsed as JSON to open a page. On a click
 * with a non-empty "url", HomeAct is started first when AppApplication.ifAppear() returns false.
 * Type 0 then opens WebAct with the url and title as extras, and type 1 hands the url to the
 * activity router. Register results log the first command argument when the result code is 0.
 */
package com.elrolio.chaomeng.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.ui.HomeAct;
import com.elrolio.chaomeng.ui.WebAct;
import com.elrolio.common.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

/**
 * 小米推送接收类
 */

public class AppPushMessageReceiver extends PushMessageReceiver {

    /**
     * Holds the content of the latest message seen by any of the three message callbacks; it is
     * only written, never read here.
     */
    private String mMessage;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        LogUtils.e("onReceivePassThroughMessage()：" + mMessage);
    }

    /**
     * 消息点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        String jsonData = message.getContent();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A missing "type" becomes -1, which falls to the default branch, so such a message
            // opens at most HomeAct.
            int type = jsonObject.optInt("type", -1);
            String url = jsonObject.optString("url");
            String title = jsonObject.optString("title");
            if (!TextUtils.isEmpty(url)) {
                if (!AppApplication.getInstance().ifAppear()){
                    Intent intentMain = new Intent(context, HomeAct.class);//主页面
                    // The receiver's context is not an Activity, so Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from it; the same holds for
                    // every startActivity call below.
                    intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//打开一个新的task
                    context.startActivity(intentMain);
                }
                // Any other type value does nothing beyond the HomeAct launch above.
                switch (type) {
                    case 0:
                        Intent intent = new Intent(context, WebAct.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", title);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case 1:
                        Routers.open(context, url);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Content that is not valid JSON lands here and still brings up HomeAct under the same
            // ifAppear() check, but opens no target page.
            e.printStackTrace();
            if (!AppApplication.getInstance().ifAppear()){
                Intent intentMain = new Intent(context, HomeAct.class);//主页面
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//打开一个新的task
                context.startActivity(intentMain);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        LogUtils.e("onNotificationMessageArrived():" + message + "   " + mMessage);
        message.getNotifyId();
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.e("message " + message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // cmdArg1 is null when the argument list is null or empty, and it is then logged as
        // "null".
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Only a result code of 0 for the "register" command logs the identifier; every other
            // result is ignored.
            if (message.getResultCode() == 0L) {
                LogUtils.e("唯一标识：" + cmdArg1);
            }
        }
    }
}
