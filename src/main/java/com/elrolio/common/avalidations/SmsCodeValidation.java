/*
 * Rejects a null or empty SMS code with the input_sms_code toast and false; every other value
 * passes.
 */
package com.elrolio.common.avalidations;

import android.text.TextUtils;

import com.elrolio.chaomeng.R;
import com.elrolio.common.notification.Notification;

public class SmsCodeValidation extends ValidationExecutor {

	@Override
	public boolean doValidate(String value) {
		if (TextUtils.isEmpty(value)) {
			Notification.showToastMsg(R.string.input_sms_code);
			return false;
		}

		return true;
	}

}
