/*
 * Checks connectivity on each broadcast: when a network is available and a user is logged in, it
 * asks LoginModel to refresh the user's info, and when none is available it shows a disconnection
 * toast.
 */
package com.elrolio.chaomeng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.model.LoginModel;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.utils.CommonUtils;

/**
 * APP网络连接变化监听
 */
public class AppNetConnectReceiver extends BroadcastReceiver {

    /**
     * One model instance per receiver object, reused by every refresh it triggers.
     */
    private final LoginModel mModel      = new LoginModel();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CommonUtils.isNetworkAvailable()) {
            if (UserEntity.isLogin()) { //用户登录状态,获取用户信息
                mModel.refreshInfo();
            }
        } else {
            Notification.showToastMsg(R.string.network_disconnected);
        }
    }
}
