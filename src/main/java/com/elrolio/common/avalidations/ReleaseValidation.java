/*
 * Checks release content before it is submitted: null or empty text shows the
 * please_enter_release_content toast and returns false, and any non-empty value returns true.
 */
package com.elrolio.common.avalidations;

import android.text.TextUtils;

import com.elrolio.chaomeng.R;
import com.elrolio.common.notification.Notification;

public class ReleaseValidation extends ValidationExecutor {

	@Override
	public boolean doValidate(String value) {
		if (TextUtils.isEmpty(value)) {
			Notification.showToastMsg(R.string.please_enter_release_content);
			return false;
		} else if (value.length() < 1) {
			Notification.showToastMsg(R.string.enter_content_promt);
			return false;
		}

		return true;
	}

}
