/*
 * Callback interfaces for change notices: one passes the current login user, the other a single
 * string value.
 */
package com.elrolio.chaomeng.observable;

import com.elrolio.chaomeng.entity.UserEntity;

/**
 * 数据状态通知接口
 */
public interface AppObservable {
    //监听当前登录用户的信息
    interface onUserChangeListener {
        //使用通知
        void onChanged(UserEntity entity);
    }

    interface onWDChangeListener {
        //使用通知
        void onChanged(String value);
    }
}
