/*
 * Base for the app's activities: onCreate runs the subclass hooks initView, setView and
 * setListener in that order, then records the activity in the shared ActivityTaskManager under the
 * name given to setActivityName, and onDestroy removes it. Each resume registers a
 * permission-guarded receiver that opens an HTML dialog and a connectivity receiver, and reports
 * the activity to MobclickAgent and the application; pause reverses the reporting and clears the
 * main-thread handler. mIs_activity, true while resumed, decides whether the web dialog is shown.
 * Helpers cover starting activities, filling text views, a loading dialog and a title bar with a
 * back button.
 */
package com.elrolio.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrolio.chaomeng.ActivityTaskManager;
import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.Manifest;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.receiver.AppNetConnectReceiver;
import com.elrolio.chaomeng.ui.HomeAct;
import com.elrolio.chaomeng.ui.dialog.WebAlertDialog;
import com.elrolio.common.base.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Baseactivity class
 * 
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Created on the first createDlg call and reused afterwards; closeDlg only dismisses it.
     */
    private LoadingDialog mLoadDialog; // 加载dialog

    /**
     * Set true in onResume and false in onPause; createWeb shows the web dialog only while it is
     * true.
     */
    protected boolean mIs_activity = true; // 状态标签
    private boolean mIs_theme = true; // 主题标签

    /**
     * Bound to the main looper so posted work runs on the UI thread; onPause removes every pending
     * callback and message.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()); // handler
    protected ActivityTaskManager mManager; // activity管理
    private InternalReceiver mReceiver = new InternalReceiver(); // 内部广播
    /**
     * Key under which addActivity stores this activity; it may gain a time suffix, and onDestroy
     * removes by the same, possibly suffixed, value.
     */
    private String mClassName; // 当前activity名称
    /**
     * Set to null by closeWeb, so createWeb builds a fresh dialog on each call.
     */
    private WebAlertDialog mDialog_web;  // web dialog
    private AppNetConnectReceiver mNetReceiver = new AppNetConnectReceiver(); // 网络广播

    public static final String KEY_ACTION_WEB_HTML = "html5";
    public static final String ACTION_SHOW_WEB_DIALOG = "action_show_web_dialog";

    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);// 友盟统计
        mIs_activity = true;

        AppApplication.getInstance().appAppear();

        //注册广播
        try {
            // 加入event_action
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_SHOW_WEB_DIALOG);

            // Only senders holding the WEB_DIALOG permission can reach InternalReceiver;
            // registration happens on every resume, and any exception here is printed rather than
            // thrown.
            registerReceiver(mReceiver, filter, Manifest.permission.WEB_DIALOG, null);

            // 加入net action
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

            // Connectivity changes are handed to AppNetConnectReceiver while it is registered.
            registerReceiver(mNetReceiver, mFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        View view = null;
        // Only these exact, unqualified tag names are swapped for their autolayout counterparts;
        // any other tag, including fully qualified names, falls through to the default inflation.
        if (name.equals(LAYOUT_FRAMELAYOUT)) view = new AutoFrameLayout(context, attrs);
        if (name.equals(LAYOUT_LINEARLAYOUT)) view = new AutoLinearLayout(context, attrs);
        if (name.equals(LAYOUT_RELATIVELAYOUT)) view = new AutoRelativeLayout(context, attrs);

        if (view != null) return view;

        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mManager == null) {
            mManager = ActivityTaskManager.getInstance();
        }
        // The three hooks run before addActivity, so a subclass must call setActivityName inside
        // one of them, or earlier, for the activity to be registered with the manager.
        initView();
        setView();
        setListener();

        addActivity();
    }

    public void setImmersionStatus(int id) {
        // On KitKat the status bar is made translucent; from Lollipop that flag is cleared again
        // and the window instead lays out behind a transparent, system-drawn status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);     // 透明状态栏
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // 获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform status_bar_height dimension and sizes the spacer view
        // added below.
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        // 添加view
        View statusView = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup rootView = findViewById(id);
        // The transparent spacer goes at index 0 so the content of the group found by id starts
        // below the status bar; that view must be a ViewGroup or the assignment fails.
        rootView.addView(statusView, 0);
        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);
    }

    /**
     * 添加当前activity
     */
    private void addActivity() {
        if (!TextUtils.isEmpty(mClassName)) {
            // A HomeAct already in the manager is not added again. Any other name already present
            // gets the current millisecond time appended, so a second DetailAct is stored as
            // DetailAct followed by that number and both stay registered.
            if (mManager.containsName(mClassName) && HomeAct.class.getSimpleName().equalsIgnoreCase(mClassName))
                return;
            if (mManager.containsName(mClassName)) {
                mClassName += System.currentTimeMillis();
            }
            // 保存当前activity
            mManager.putActivity(mClassName, this);
        }
    }

    /**
     * 保存当前activity 的name
     *
     * @param name
     */
    protected void setActivityName(String name) {
        this.mClassName = name;
    }

    /**
     * 设置主题（沉浸式）
     *
     * @param is_theme
     */
    protected void setIs_theme(boolean is_theme) {
        this.mIs_theme = is_theme;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIs_activity = false;

        MobclickAgent.onPause(this);

        AppApplication.getInstance().appDisappear();

        if (mHandler != null) {
            // Removing everything with a null token stops delayed work from running while the
            // activity is in the background.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 销毁时，把此activity从管理中移除
        if (mManager != null && !TextUtils.isEmpty(mClassName)) {
            mManager.removeActivity(mClassName);
        }

        try {
            // An exception from either call is caught and printed; a failure on the first call
            // skips the second.
            unregisterReceiver(mReceiver);
            unregisterReceiver(mNetReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void initView();

    protected abstract void setView();

    protected abstract void setListener();

    /**
     * 开启新界面
     *
     * @param cla 启动的class
     */
    protected void startIntent(Class<?> cla) {
        Intent intent = new Intent(BaseActivity.this, cla);
        startActivity(intent);
    }

    protected void startIntent(Class<?> cla, Bundle bundle) {
        Intent intent = new Intent(BaseActivity.this, cla);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    // 文本
    protected void setText(TextView textView, String text, boolean needGone) {
        if (textView != null) {

            // Null or empty text leaves the current text in place, and hides the view only when
            // needGone is true.
            if (TextUtils.isEmpty(text)) {
                if (needGone) {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setText(text);
            }
        }
    }

    protected void setText(TextView textView, int text, boolean needGone) {
        if (textView != null) {
            String str = String.valueOf(text);
            if (TextUtils.isEmpty(str)) {
                if (needGone) {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setText(str);
            }
        }
    }

    protected void setText(TextView textView, String text) {
        setText(textView, text, false);
    }

    protected void setText(TextView textView, int text) {
        setText(textView, text, false);
    }

    public void closeDlg() {
        // Does nothing while the activity is finishing or when no dialog has been created yet.
        if (mLoadDialog != null && !this.isFinishing()) {
            if (mLoadDialog.isShowing()) {
                mLoadDialog.dismissDialog();
            }
        }
    }

    public void createDlg() {
        // No dialog is created or shown once the activity is finishing; a dialog already showing
        // is left alone.
        if (!this.isFinishing()) {
            if (mLoadDialog == null) {
                mLoadDialog = new LoadingDialog(this);
            }
            if (!mLoadDialog.isShowing()) {
                mLoadDialog.showDialog();
            }
        }
    }

    public void setHead(String title, int ivBack) {
        try {
            // Expects title_tv, return_img and return_rl in the layout; if one is missing, the
            // resulting exception is caught and printed and the remaining steps are skipped. A
            // null title keeps the existing text.
            TextView text_title = findViewById(R.id.title_tv);
            if (title != null) {
                text_title.setText(title);
            }
            ImageView back = findViewById(R.id.return_img);
            back.setImageResource(ivBack);
            RelativeLayout rlBack = findViewById(R.id.return_rl);
            rlBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the back area closes this activity.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class InternalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_SHOW_WEB_DIALOG.equals(action)) {
                try {
                    // A broadcast without extras throws here and is only printed; an empty or
                    // absent html5 value opens nothing.
                    String html5 = intent.getExtras().getString(KEY_ACTION_WEB_HTML, null);
                    if (!TextUtils.isEmpty(html5)) {
                        createWeb(html5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void createWeb(String html5) {
        // closeWeb dismisses and clears any previous dialog first, so each call builds a new
        // cancelable WebAlertDialog.
        closeWeb();
        if (!this.isFinishing()) {
            if (mDialog_web == null) {
                mDialog_web = new WebAlertDialog(this);
                mDialog_web.setCancelable(true);
            } else {
                if (mDialog_web.isShowing()) return;
            }
            mDialog_web.setLoadData(html5);
            // While the activity is paused the content is loaded but the dialog is not shown.
            if (!mDialog_web.isShowing() && mIs_activity) {
                mDialog_web.show();
            }
        }
    }

    public void closeWeb() {
        if (mDialog_web != null && !this.isFinishing()) {
            if (mDialog_web.isShowing()) {
                mDialog_web.dismiss();
            }
        }
        // The reference is cleared even when the activity is finishing and dismissal was skipped.
        mDialog_web = null;
    }
}
