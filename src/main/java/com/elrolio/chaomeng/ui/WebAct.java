/*
 * Hosts a page whose title and URL come from intent extras in a WebView built at run time, with
 * JavaScript on and WebViewPresenter exposed to scripts as "app". Page URLs that start with "/"
 * are resolved against the configured api_url, and every load sends the user-session header. The
 * presenter calls back through WebViewContract.View to run script, reload, show the dialog, ask
 * for phone or storage permission, open pages or close. Callbacks that can arrive on the script
 * bridge thread are posted to the main thread before they touch the WebView or dialog.
 */
package com.elrolio.chaomeng.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.WebViewContract;
import com.elrolio.chaomeng.presenter.WebViewPresenter;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.https.ApiHttpClient;
import com.elrolio.common.utils.CommonUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

/**
 * 网页，页面通过 app 对象调用 WebViewPresenter
 */
public class WebAct extends BaseActivity implements WebViewContract.View {

    @BindView(R.id.iv_actionbar_left)
    ImageView miv_back;
    @BindView(R.id.tv_actionbar_title)
    TextView mtv_title;
    @BindView(R.id.iv_actionbar_right)
    ImageView miv_right;
    @BindView(R.id.pb_webview_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_webview_content)
    LinearLayout mll_content;
    @BindView(R.id.iv_actionbar_logo)
    ImageView miv_logo;

    /**
     * Created in setView rather than through the layout and added to mll_content, so it is null
     * until setView has run.
     */
    private WebView mWebView;
    /**
     * The presenter is shared with the page as the "app" object and is also the source of the
     * mIs_refresh flag.
     */
    private WebViewPresenter mPresenter = new WebViewPresenter(this);

    @Override
    protected void onResume() {
        super.onResume();
        // 页面里的操作（如充值）要求回来时刷新
        if (mPresenter.mIs_refresh) {
            // The flag is cleared before reload so that one request causes exactly one reload.
            mPresenter.mIs_refresh = false;
            mWebView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down first and the WebView after it, once the base class has run
        // its own teardown.
        mPresenter.onDestroy();
        mWebView.destroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        setImmersionStatus(R.id.layout);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setView() {
        setActivityName(WebAct.class.getSimpleName());
        miv_logo.setVisibility(View.GONE);
        mtv_title.setText(getIntent().getStringExtra("title"));
        mtv_title.setVisibility(View.VISIBLE);
        mWebView = new WebView(this);
        // The WebView fills the content container in both directions.
        mll_content.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the bar stays visible below 100, for example at 60,
                // and is hidden at 100.
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            // 没有传入标题时用网页自己的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) mtv_title.setText(title);
            }
        });
        mPresenter.setContext(this);
        // The presenter gets its Context before it is exposed to page scripts.
        mWebView.addJavascriptInterface(mPresenter, "app");

        String url = getIntent().getStringExtra("url");
        // 发货页带上中奖记录id
        String winnerid = getIntent().getStringExtra("winnerid");
        // For example, with winnerid 42 a URL with no query becomes the same URL followed by
        // "?winnerid=42"; existing query parameters are kept.
        if (winnerid != null) url = Uri.parse(url).buildUpon().appendQueryParameter("winnerid", winnerid).toString();
        loadUrl(url);
    }

    @Override
    protected void setListener() {
        miv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and only leaves the screen when there is no
        // earlier page.
        if (mWebView.canGoBack()) mWebView.goBack();
        else super.onBackPressed();
    }

    /**
     * 以"/"开头的路径接在配置的 api_url 后；带上与接口相同的 user-session 头
     */
    private void loadUrl(String url) {
        // The url is expected to be non-null. A path such as "/shop" becomes the configured
        // api_url followed by "/shop", and an absolute URL is used unchanged.
        if (url.startsWith("/")) url = AppApplication.get("api_url", "") + url;
        HashMap<String, String> headers = new HashMap<>();
        // The header map is rebuilt on every load, so each load sends the current session value.
        headers.put("user-session", ApiHttpClient.getSession());
        mWebView.loadUrl(url, headers);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so its share and login flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean requestPermission() {
        // Request code 1 is the only code that onRequestPermissionsResult acts on.
        return checkPermission(Manifest.permission.CALL_PHONE, 1);
    }

    @Override
    public boolean requestReadSdKaPermission() {
        // Request code 2 is issued but its result is not handled in onRequestPermissionsResult.
        return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
    }

    // 已授权返回true，否则申请
    private boolean checkPermission(String permission, int requestCode) {
        if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return true;
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        // False means a request was just issued and the answer will arrive in
        // onRequestPermissionsResult.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pending call only proceeds when the CALL_PHONE request (code 1) passes
        // CommonUtils.checkGrantResults.
        if (requestCode == 1 && CommonUtils.checkGrantResults(grantResults)) mPresenter.call();
    }

    /**
     * 页面回调在 JavaBridge 线程，WebView 只能在主线程操作
     */
    @Override
    public void executeJs(final String js) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(js);
            }
        });
    }

    @Override
    public void loadJs(String url) {
        // For example, loadJs("f()") loads "javascript:f()", which runs f in the current page.
        executeJs("javascript:" + url);
    }

    @Override
    public void onReload(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Relative paths and the session header are applied the same way as for the first
                // load.
                loadUrl(url);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Unlike onReload, this reloads on the calling thread.
        mWebView.reload();
    }

    /**
     * 充值时页面直接调用（JavaBridge 线程），对话框要在主线程创建
     */
    @Override
    public void onLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createDlg();
            }
        });
    }

    @Override
    public void onComplete() {
        closeDlg();
    }

    @Override
    public void closeSelf() {
        finish();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void closeDialog() {

    }

    @Override
    public void startAct(Class<?> cls, Bundle bundle) {
        startIntent(cls, bundle);
    }
}
