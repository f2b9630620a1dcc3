/*
 * Callbacks reporting a typed user-info result or an error.
 */
package com.elrolio.chaomeng.interf;

public interface OnSyncUserInfoListener<T> {


    void onUserInfoSuccess(T data);

    void onUserInfoError();
}
