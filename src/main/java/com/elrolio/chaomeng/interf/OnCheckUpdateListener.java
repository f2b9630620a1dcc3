/*
 * Callback receiving the raw response of an update check.
 */
package com.elrolio.chaomeng.interf;

import com.elrolio.common.https.entity.HttpResponse;

public interface OnCheckUpdateListener {

    void onUpdate(HttpResponse result);

}
