package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 小米推送接收基类 (Xiaomi push PushMessageReceiver) 的替身：把投递来的广播转成回调。
 * 广播 extras：
 * "message_type": "clicked" 通知点击 / "arrived" 通知到达 / "pass_through" 透传（默认）
 * "register" 注册结果 / "command" 命令结果；
 * 消息取 "content"(String)、"notify_id"(int)；命令取 "command"(String)、
 * "command_arguments"(ArrayList&lt;String&gt;)、"result_code"(long，0 为成功)。
 * action com.xiaomi.mipush.MESSAGE_ARRIVED 按 "arrived"，com.xiaomi.mipush.ERROR 按 "command" 处理。
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("message_type");
        // These action checks run after the extra is read, so a matching action replaces any
        // message_type the broadcast carries.
        if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) type = "arrived";
        if ("com.xiaomi.mipush.ERROR".equals(intent.getAction())) type = "command";

        if ("register".equals(type) || "command".equals(type)) {
            // If the broadcast has no result_code, this reads 0, which counts as success.
            MiPushCommandMessage command = new MiPushCommandMessage(intent.getStringExtra("command"),
                    intent.getStringArrayListExtra("command_arguments"), intent.getLongExtra("result_code", 0L));
            if ("register".equals(type)) {
                onReceiveRegisterResult(context, command);
            } else {
                onCommandResult(context, command);
            }
            return;
        }
        // If content is missing it reads as null; if notify_id is missing it reads as 0.
        MiPushMessage message = new MiPushMessage(intent.getStringExtra("content"), intent.getIntExtra("notify_id", 0));
        if ("clicked".equals(type)) {
            onNotificationMessageClicked(context, message);
        } else if ("arrived".equals(type)) {
            onNotificationMessageArrived(context, message);
        } else {
            onReceivePassThroughMessage(context, message);
        }
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
