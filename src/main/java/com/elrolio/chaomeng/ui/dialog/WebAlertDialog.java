/*
 * Plain Dialog that fills the screen with a transparent WebView. It acts as the view side of
 * WebViewPresenter, which the page can reach from JavaScript as "app". Presenter callbacks are
 * forwarded to the host: onLoading and onComplete drive a BaseActivity's loading dialog, and
 * startAct and onReload open activities. Links tapped inside the page do not navigate in place;
 * they open in WebAct. Content comes from setLoadData (raw HTML) or loadUrl (URL plus a session
 * header).
 */
package com.elrolio.chaomeng.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.WebViewContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.presenter.WebViewPresenter;
import com.elrolio.chaomeng.ui.WebAct;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.utils.DeviceUtils;
import com.elrolio.common.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebAlertDialog<br>
 */
public class WebAlertDialog implements WebViewContract.View {

	private Context mContext;
	private WebView mWebView;
	private Dialog mDialog;
	private WebViewPresenter mPresenter;

	public WebAlertDialog(Context context) {
		this.mContext = context;
		// Order matters: initWebView uses both the WebView built here and the presenter created on
		// the next line.
		initView(context);
		mPresenter = new WebViewPresenter(this);
		initWebView();
	}

	private void initView(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Explicit pixel sizes taken from the display override the MATCH_PARENT values given
		// above.
		params.height = AppApplication.getDisplayHeight();
		params.width = AppApplication.getDisplayWidth();
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(params);
		layout.setBackgroundResource(R.color.white_transparent);
		mWebView = new WebView(context);
		layout.addView(mWebView, params);
		mDialog = new Dialog(mContext);
		mDialog.setContentView(layout);
		Window window = mDialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.CENTER);
			window.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_dialog_transparent_bg));
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			// Switches the WebView to software rendering on API levels above Honeycomb.
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!TextUtils.isEmpty(url) && !url.endsWith("#isself")) {
					Bundle bundle = new Bundle();
					String urlWithTag = url + "#isself";
					bundle.putString("url", urlWithTag);
					bundle.putInt("type", 4);
					startAct(WebAct.class, bundle);
					return true;
				}
				return false;
			}
		});
		mPresenter.setContext(mContext);
		mWebView.setWebChromeClient(new WebChromeClient());
		// Page scripts call the presenter through the name "app". This only works because
		// JavaScript is enabled below.
		mWebView.addJavascriptInterface(mPresenter, "app");

		mWebView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_transparent));

		WebSettings settings = mWebView.getSettings();
		String ua = settings.getUserAgentString();
		// Appends "; Xiushe_android/" plus the version code to the default user agent.
		settings.setUserAgentString(ua + "; " + "Xiushe_android/" + DeviceUtils.getVersionCode());
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * 加载对应的HTML代码<br>
	 */
	public void setLoadData(String html5) {
		if (!TextUtils.isEmpty(html5)) {
			mWebView.loadData(html5, "text/html; charset=UTF-8", null);
		}
	}

	/**
	 * 加载Url<br>
	 */
	public void loadUrl(String url) {
		// The "user-session" header carries a JSON object with version, target, device id, screen
		// size, channel and current time in seconds, and adds uid and sid only for a logged-in
		// user. test_url, with "&uid=" appended, is only logged; the WebView loads url as given.
		HashMap<String, String> extraHeaders = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		String test_url = url;
		try {
			jsonObject.put("v", DeviceUtils.getVersionCode());
			jsonObject.put("target", "android");
			jsonObject.put("device-id", DeviceUtils.getDeviceId());
			jsonObject.put("user-screen", AppApplication.getDisplaySize());
			jsonObject.put("channel", DeviceUtils.getAppMetaData("UMENG_CHANNEL"));
			jsonObject.put("now-time", System.currentTimeMillis() / 1000);
			if (UserEntity.isLogin()) {
				UserEntity user = UserEntity.getCurUser();
				jsonObject.put("uid", user.uid);
				jsonObject.put("sid", user.sid);
				test_url = test_url + "&uid=" + user.uid;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.e("test_url ：" + test_url);
		extraHeaders.put("user-session", jsonObject.toString());
		mWebView.loadUrl(url, extraHeaders);
	}

	public void setCancelable(boolean flag) {
		if (mDialog != null) {
			mDialog.setCancelable(flag);
			// Outside touches never cancel the dialog once this is called, whatever flag is
			// passed.
			mDialog.setCanceledOnTouchOutside(false);
		}
	}

	public boolean isShowing() {
		return mDialog != null && mDialog.isShowing();
	}

	public void show() {
		// Calling show again while the dialog is visible does nothing.
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public void closeActivity() {
	}

	@Override
	public void onLoading() {
		// Does nothing unless the context is a BaseActivity, and the same holds for onComplete.
		if (mContext instanceof BaseActivity) {
			BaseActivity act = (BaseActivity) mContext;
			act.createDlg();
		}
	}

	@Override
	public void onComplete() {
		if (mContext instanceof BaseActivity) {
			BaseActivity act = (BaseActivity) mContext;
			// Skips closing the loading dialog when the activity is already finishing.
			if (!act.isFinishing()) {
				act.closeDlg();
			}
		}
	}

	@Override
	public void onReload(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		startAct(WebAct.class, bundle);
	}

	@Override
	public void loadJs(String js) {
		// Runs the page's share_success() function, whatever string is passed in.
		mWebView.loadUrl("javascript:share_success()");
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void executeJs(String js) {
		// The string goes straight to loadUrl, so script only runs when it is a full "javascript:"
		// URL.
		mWebView.loadUrl(js);
	}

	@Override
	public void closeSelf() {

	}

	@Override
	public void closeDialog() {
		// Releases the presenter before the dialog is dismissed.
		mPresenter.onDestroy();
		dismiss();
	}

	@Override
	public void startAct(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(mContext, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		mContext.startActivity(intent);

	}

	@Override
	public boolean requestPermission() {
		// Returns false and makes no permission request. requestReadSdKaPermission below returns
		// true with no check.
		return false;
	}

	@Override
	public boolean requestReadSdKaPermission() {
		
		return true;
	}
}
