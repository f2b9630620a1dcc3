/*
 * Rejects a null or empty image code, showing the please_enter_code toast and returning false; any
 * other value passes.
 */
package com.elrolio.common.avalidations;

import android.text.TextUtils;

import com.elrolio.chaomeng.R;
import com.elrolio.common.notification.Notification;

public class ImageCodeValidation extends ValidationExecutor {

	@Override
	public boolean doValidate(String value) {
		if (TextUtils.isEmpty(value)) {
			Notification.showToastMsg(R.string.please_enter_code);
			return false;
		}

		return true;
	}

}
