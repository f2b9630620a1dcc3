/*
 * Callbacks for a single request: raw response, typed success, error, or failure.
 */
package com.elrolio.chaomeng.interf;

import com.elrolio.common.https.entity.HttpResponse;

public interface OnRequestChangeListener<T> {

    void onData(HttpResponse result);

    void onSuccess(T data);

    void onError();

    void onFailure();



}
