/*
 * Runs the login screen's flows: password login, code verification with an image-code dialog, and
 * WeChat authorization followed by a sync login. Each flow calls mView.onLoading first, and its
 * outcome callbacks call mView.onComplete. mVerifyEntity is stored by sendVerify and shared by the
 * verify callbacks, which fill in its verify and token fields, resend it, and read its phone on
 * success. setContext must be called before the image dialog or WeChat authorization is used,
 * since mContext is set nowhere else and is cast to Activity for authorization.
 */
package com.elrolio.chaomeng.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.LoginContract;
import com.elrolio.chaomeng.entity.EventEntity;
import com.elrolio.chaomeng.entity.SyncEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.entity.VerifyEntity;
import com.elrolio.chaomeng.interf.OnImageCodeChangeListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.interf.OnVerifyChangeListener;
import com.elrolio.chaomeng.model.LoginModel;
import com.elrolio.chaomeng.model.VerifyModel;
import com.elrolio.chaomeng.ui.LoginAct;
import com.elrolio.chaomeng.ui.VerifyAct;
import com.elrolio.chaomeng.ui.WebAct;
import com.elrolio.chaomeng.ui.dialog.VerifyCodeDialog;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.utils.CommonUtils;
import com.elrolio.common.utils.EncodeUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter implements LoginContract.Presenter {

	private LoginContract.View mView;
	private Context mContext;
	private LoginModel mLoginModel;
	private VerifyModel mVerifyModel;
	private VerifyEntity mVerifyEntity;
	private VerifyCodeDialog mDialog_verify_code;
	private UMShareAPI mShareAPI;

	/**
	 * Success, failure and error all just end the loading state; the returned UserEntity is not
	 * used here.
	 */
	private OnRequestChangeListener<UserEntity> mLoginListener = new OnRequestChangeListener<UserEntity>() {
		@Override
		public void onSuccess(UserEntity userEntity) {
			mView.onComplete();
		}

		@Override
		public void onFailure() {
			mView.onComplete();
		}

		@Override
		public void onError() {
			mView.onComplete();
		}

		@Override
		public void onData(HttpResponse result) {

		}
	};

	private OnVerifyChangeListener mVerifyListener = new OnVerifyChangeListener() {
		@Override
		public void showVoiceDialog(boolean is_show) {

		}

		@Override
		public void showImageDialog(String image) {
			mView.onComplete();
			// The dialog is built once and reused. Its click listener is attached only at
			// creation, and each call shows it again with the new image.
			if (mDialog_verify_code == null) {
				mDialog_verify_code = new VerifyCodeDialog(mContext);
				mDialog_verify_code.setClickListener(mCodeListener);
			}
			mDialog_verify_code.showDialog();
			mDialog_verify_code.setCodeImage(image);
		}

		@Override
		public void onEncode(String key, String server_time) {
			// Encodes the server-supplied key with the server time into verify, then resends the
			// same entity through this listener, so any further challenge comes back to these
			// callbacks.
			mVerifyEntity.verify = EncodeUtils.MINE.encode(key, server_time);
			mVerifyModel.onSendVerify(mVerifyEntity, this);
		}

		@Override
		public void onVerifySuccess() {
			mView.onComplete();
			Bundle bundle = new Bundle();
			bundle.putString("phone", mVerifyEntity.phone);
			// The phone from the original request is passed to VerifyAct as the "phone" extra.
			mView.startAct(VerifyAct.class, bundle);
		}

		@Override
		public void onVerifyFailure() {
			mView.onComplete();
		}
	};

	private VerifyCodeDialog.OnCodeClickListener mCodeListener = new VerifyCodeDialog.OnCodeClickListener() {
		@Override
		public void onRefreshImage() {
			mVerifyModel.onRefreshImage(mImageCodeListener);
		}

		// Puts the typed code into verify and resends the entity. The dialog is dismissed after
		// the request is started.
		@Override
		public void onSure(String code) {
			mVerifyEntity.verify = code;
			mVerifyModel.onSendVerify(mVerifyEntity, mVerifyListener);
			mDialog_verify_code.dismissDialog();
		}
	};

	private OnImageCodeChangeListener mImageCodeListener = new OnImageCodeChangeListener() {
		@Override
		public void onImageSuccess(VerifyEntity entity) {
			// The new token is stored only while a dialog exists, because image refreshes are
			// requested from that dialog.
			if (mDialog_verify_code != null) {
				mDialog_verify_code.setCodeImage(entity.image);
				mVerifyEntity.token = entity.token;
			}

		}

		@Override
		public void onImageFailure() {
			if (mDialog_verify_code != null) mDialog_verify_code.setCodeImage(null);
		}
	};

	public LoginPresenter(LoginContract.View view) {
		this.mView = view;
		this.mLoginModel = new LoginModel();
		this.mVerifyModel = new VerifyModel();
	}

	@Override
	public void onClick(int type) {
		// Types 1 and 2 open LoginAct with that value as the "type" extra, 3 opens the privacy web
		// page, 4 starts WeChat authorization, and any other value is ignored.
		switch (type) {
			case 1: {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				mView.startAct(LoginAct.class, bundle);
			}
			break;

			case 2: {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				mView.startAct(LoginAct.class, bundle);
			}
			break;

			case 3: {
				Bundle bundle = new Bundle();
				bundle.putString("url", AppApplication.getStringById(R.string.url_privacy));
				mView.startAct(WebAct.class, bundle);
			}
			break;

			case 4: {
				// UMShareAPI is fetched lazily and kept for later taps.
				if (mShareAPI == null) mShareAPI = UMShareAPI.get(mContext);
				mView.onLoading();
				mShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, mUMAuthListener);
			}
			break;

			default:
				break;
		}
	}

	private UMAuthListener mUMAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onComplete(SHARE_MEDIA media, int action, Map<String, String> map) {
			// Converts the platform's returned map into a SyncEntity and logs in with it through
			// SyncListener.
			SyncEntity entity = CommonUtils.getSyncEntity(media, map);
			mLoginModel.sync_login(entity, SyncListener);
		}

		@Override
		public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
			// A message containing "2008" shows app_uninstalled, and any other error shows
			// auth_failure. Loading ends either way.
			if (throwable.getMessage().contains("2008")) {
				Notification.showToastMsg(R.string.app_uninstalled);
			} else {
				Notification.showToastMsg(R.string.auth_failure);
			}
			mView.onComplete();
		}

		@Override
		public void onCancel(SHARE_MEDIA media, int action) {
			mView.onComplete();
		}
	};

	private OnRequestChangeListener<String> SyncListener = new OnRequestChangeListener<String>() {
		@Override
		public void onSuccess(String value) {
			//第三方绑定完成
			mView.onComplete();
			mView.onFinish();

			// After the screen is finished, an empty EventEntity is posted on the default EventBus
			// so that subscribers learn the sync login succeeded.
			EventBus.getDefault().post(new EventEntity());
		}

		@Override
		public void onFailure() {
			mView.onComplete();
		}

		@Override
		public void onError() {
			mView.onComplete();
		}

		@Override
		public void onData(HttpResponse result) {

		}
	};


	@Override
	public void loginPhonePwd(String phone, String pwd) {
		mView.onLoading();
		this.mLoginModel.loginPhonePwd(phone, pwd, mLoginListener);
	}

	@Override
	public void sendVerify(VerifyEntity entity) {
		mView.onLoading();
		mVerifyEntity = entity;
		mVerifyModel.onSendVerify(entity, mVerifyListener);
	}

	@Override
	public void setContext(Context context) {
		this.mContext = context;
	}
}
