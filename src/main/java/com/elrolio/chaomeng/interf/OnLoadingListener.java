/*
 * Paired callbacks marking the start and completion of loading.
 */
package com.elrolio.chaomeng.interf;

public interface OnLoadingListener {


    void onLoading();


    void onComplete();
}
