/*
 * Serves as the JavaScript bridge for a WebView screen: its @JavascriptInterface methods are
 * called by page script, and they navigate, share, dial, copy text, update the cached user and
 * start payment. Bridge calls run off the main thread, so UI work is posted to mHandler on the
 * main looper. setContext must supply the Context before any call that uses mContext. Payment is a
 * chain of listeners: showRecharge (after loading config if needed) shows the PayDialog, and
 * mPayDialogListener then creates an order. mRechargeListener launches the payment, mPayHandler
 * schedules an order check, and mCheckOrderListener updates the balance.
 */
package com.elrolio.chaomeng.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.github.mzule.activityrouter.router.Routers;
import com.elrolio.chaomeng.ActivityTaskManager;
import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.config.ThirdConfig;
import com.elrolio.chaomeng.contract.SplashContract;
import com.elrolio.chaomeng.contract.WebViewContract;
import com.elrolio.chaomeng.entity.EventEntity;
import com.elrolio.chaomeng.entity.PayEntity;
import com.elrolio.chaomeng.entity.PayOrderEntity;
import com.elrolio.chaomeng.entity.ShareEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.OnLoadingListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.model.ConfigModel;
import com.elrolio.chaomeng.model.LoginModel;
import com.elrolio.chaomeng.model.PayModel;
import com.elrolio.chaomeng.ui.HomeAct;
import com.elrolio.chaomeng.ui.WeChatLoginAct;
import com.elrolio.chaomeng.ui.WebAct;
import com.elrolio.chaomeng.ui.dialog.HintDialog;
import com.elrolio.chaomeng.ui.dialog.PayDialog;
import com.elrolio.chaomeng.ui.dialog.ShareDialog;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.pay.Alipay;
import com.elrolio.common.pay.IPay;
import com.elrolio.common.pay.OrderEntity;
import com.elrolio.common.pay.Wechat;
import com.elrolio.common.utils.CommonUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

public class WebViewPresenter implements WebViewContract.Presenter, OnLoadingListener {

    private final WebViewContract.View mView;
    private Context mContext;
    private String mPhone;
    private ShareDialog mShareDialog;
    private PayDialog mPayDialog;
    private String mMoney;
    private String mShijian;
    private String mWinnerid;
    private PayModel mPayModel;
    private String mOrderNumber;
    private String mPayType;
    private String mUrl;
    /**
     * Public so code outside the presenter can read it; this class only ever sets it to true,
     * after a matching openActivity url or after launching a "wechat" payment.
     */
    public boolean mIs_refresh = false;
    private String mItem_id;
    private HintDialog mHintDialog;

    public WebViewPresenter(WebViewContract.View view) {
        mView = view;
        mPayModel = new PayModel();
    }

    @Override
    public void onClick(int type) {

    }

    /**
     * The url checks below run even when checkLogin returned false and nothing was routed. For
     * example, isLogin "1" from a logged-out user opens the login screen, yet a url containing
     * "wawa_detail" still removes the WebAct.
     */
    @JavascriptInterface
    public void openActivity(String url, String isLogin) {
        if (checkLogin(isLogin)) {
            Routers.open(mContext, url);
        }

        if (url.contains("doshensu")) {
            mIs_refresh = true;
        }
        if (url.contains("wawa_detail")) {
            ActivityTaskManager.getInstance().removeActivity(WebAct.class.getSimpleName());
        }

    }

    /**
     * Sets only the amount, so mShijian and mWinnerid keep whatever an earlier three-argument call
     * stored, and those values go into the recharge request.
     */
    @JavascriptInterface
    public void rechargeMoney(String money) {
        mMoney = money;
        showRecharge();
    }

    @JavascriptInterface
    public void rechargeMoney(String money, String shijian, String winnerid) {
        mMoney = money;
        mShijian = shijian;
        mWinnerid = winnerid;
        showRecharge();
    }

    @JavascriptInterface
    public void jumpUcenter() {
        sendMessage(9);
    }

    @JavascriptInterface
    public void jumpIndex() {
        sendMessage(1);
    }

    /**
     * Receivers filtering on ACTION get the int under "message": jumpUcenter sends 9 and jumpIndex
     * sends 1. The broadcast is sent first, then every activity except HomeAct is closed.
     */
    private void sendMessage(int message) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra("message", message);
        mContext.sendBroadcast(intent);
        ActivityTaskManager.getInstance().closeAllActivityExceptOne(HomeAct.class.getSimpleName());
    }

    @JavascriptInterface
    public void openQq(String qq_value) {
        // When the package checked here is missing, only a toast is shown.
        if (CommonUtils.isAppInstalled("com.tencent.mobileqq")) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq_value;
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            Notification.showToastMsg(R.string.qq_uninstalled);
        }

    }

    /**
     * Runtime permissions start at API 23, so on 22 and below the call goes straight out.
     * Otherwise it dials only if requestPermission reports true right away. call() is a contract
     * method that reads the stored mPhone and rechecks the permission itself.
     */
    @JavascriptInterface
    public void openPhone(String phone) {
        mPhone = phone;
        if (Build.VERSION.SDK_INT <= 22) {
            call();
        } else {
            boolean permission = mView.requestPermission();
            if (permission) {
                call();
            }
        }
    }

    @Override
    public void call() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mPhone);
        intent.setData(data);
        // Without a granted CALL_PHONE permission nothing happens, and no message is shown.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            mContext.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void close(int type) {
        mView.closeActivity();
        mView.closeDialog();
    }

    /**
     * Loads the url in the current view, while the three-argument overload opens a new WebAct
     * instead.
     */
    @JavascriptInterface
    public void openWebAct(String url) {
        mView.onReload(url);
    }

    @JavascriptInterface
    public void openWebAct(String url, String title, String isLogin) {
        if (checkLogin(isLogin)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            // The url and title travel to the new WebAct as Bundle extras under these keys.
            mView.startAct(WebAct.class, bundle);
        }
    }

    @JavascriptInterface
    public void open_login(String param) {
        mView.startAct(WeChatLoginAct.class, null);
    }

    /**
     * Nothing else sets mContext, so this must run before any bridge call that opens screens,
     * broadcasts, dials or builds dialogs.
     */
    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy() {
        // Drops every pending post, including a delayed order check or post-share refresh, so none
        // run after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @JavascriptInterface
    public void editNicknameSuccess(final String nickname) {
        // The whole update is posted, so the user object is changed and saved with setCurUser on
        // the main thread before the screen closes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                UserEntity entity = UserEntity.getCurUser();
                entity.nickname = nickname;
                AppApplication.getInstance().setCurUser(entity);
                mView.closeActivity();
            }
        });

    }

    @JavascriptInterface
    public void editNameSuccess(String name) {
        // Changes the object returned by getCurUser on the bridge thread without calling
        // setCurUser; only closing the screen is posted.
        UserEntity entity = UserEntity.getCurUser();
        entity.nickname = name;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.closeActivity();
            }
        });

    }

    @JavascriptInterface
    public void share_info(final String title, final String content, final String url, final String share_img, final String share_type) {
        // Permission is checked on the bridge thread. If it is denied, the share is dropped and
        // not retried.
        if (mView.requestReadSdKaPermission()) {
            // the bridge calls in on its own thread: the dialog is made and used on the main one
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog and its two listeners are set up once; later calls only swap in a
                    // new ShareEntity.
                    if (mShareDialog == null) {
                        mShareDialog = new ShareDialog(mContext, R.style.Dialog_Background_Transparency);
                        mShareDialog.setOnLoadingListener(WebViewPresenter.this);
                        mShareDialog.setUMShareListener(mUMShareListener);
                    }
                    ShareEntity entity = new ShareEntity();
                    entity.content = content;
                    entity.url = url;
                    entity.title = title;
                    entity.img = share_img;
                    mShareDialog.setShareEntity(entity);
                    // share_type must not be null, since equalsIgnoreCase is called on it. "all"
                    // opens the picker, names matching the SHARE_MEDIA constants pick that target
                    // ignoring case, and any other value, even "", goes to moments. Direct targets
                    // show loading first, and it is cleared by the share listener's callbacks.
                    if (share_type.equalsIgnoreCase("all")) {
                        mShareDialog.showDialog();
                    } else if (share_type.equalsIgnoreCase(SHARE_MEDIA.QQ.toString())) {
                        onLoading();
                        mShareDialog.click(ThirdConfig.TYPE_SHARE_QQ);
                    } else if (share_type.equalsIgnoreCase(SHARE_MEDIA.QZONE.toString())) {
                        onLoading();
                        mShareDialog.click(ThirdConfig.TYPE_SHARE_QZONE);
                    } else if (share_type.equalsIgnoreCase(SHARE_MEDIA.WEIXIN.toString())) {
                        onLoading();
                        mShareDialog.click(ThirdConfig.TYPE_SHARE_WECHAT);
                    } else if (share_type.equalsIgnoreCase(SHARE_MEDIA.SINA.toString())) {
                        onLoading();
                        mShareDialog.click(ThirdConfig.TYPE_SHARE_WEIBO);
                    } else {
                        onLoading();
                        mShareDialog.click(ThirdConfig.TYPE_SHARE_MOMENTS);
                    }
                }
            });
        }
    }

    /**
     * Same routing as share_info, but the entity carries only the two images and type 1, with no
     * title, text or url.
     */
    @JavascriptInterface
    public void share_info_new(final String share_img, final String share_type, final String img_original) {
        if (mView.requestReadSdKaPermission()) {
            // the bridge calls in on its own thread: the dialog is made and used on the main one
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mShareDialog == null) {
                        mShareDialog = new ShareDialog(mContext, R.style.Dialog_Background_Transparency);
                        mShareDialog.setOnLoadingListener(WebViewPresenter.this);
                        mShareDialog.setUMShareListener(mUMShareListener);
                    }
                    ShareEntity entity = new ShareEntity();
                    entity.img = share_img;
                    entity.img_original = img_original;
                    entity.type = 1;
                    mShareDialog.setShareEntity(entity);
                    if (share_type.equalsIgnoreCase("all")) {
                        mShareDialog.showDialog();
                    } else if (share_type.equalsIgnoreCase(SHARE_MEDIA.QQ.toString())) {
                        onLoading();
                        mShareDialog.click(ThirdConfig.TYPE_SHARE_QQ);
                    } else if (share_type.equalsIgnoreCase(SHARE_MEDIA.QZONE.toString())) {
                        onLoading();
                        mShareDialog.click(ThirdConfig.TYPE_SHARE_QZONE);
                    } else if (share_type.equalsIgnoreCase(SHARE_MEDIA.WEIXIN.toString())) {
                        onLoading();
                        mShareDialog.click(ThirdConfig.TYPE_SHARE_WECHAT);
                    } else if (share_type.equalsIgnoreCase(SHARE_MEDIA.SINA.toString())) {
                        onLoading();
                        mShareDialog.click(ThirdConfig.TYPE_SHARE_WEIBO);
                    } else {
                        onLoading();
                        mShareDialog.click(ThirdConfig.TYPE_SHARE_MOMENTS);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void editPhoneSuccess(String phone) {
        // Changes only the in-memory object returned by getCurUser, without calling setCurUser.
        UserEntity entity = UserEntity.getCurUser();
        entity.mobile = phone;

    }

    @JavascriptInterface
    public void app_copy(String text, String is_open, String itemId) {
        // Empty or null text leaves the clipboard unchanged.
        if (!TextUtils.isEmpty(text)) {
            CommonUtils.setClipboardText(text);
        }
    }

    @JavascriptInterface
    public void fill_invite_code(String invite_code) {
        // An empty code does nothing, so the screen stays open.
        if (!TextUtils.isEmpty(invite_code)) {
            UserEntity entity = UserEntity.getCurUser();
            entity.tjr = invite_code;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.closeActivity();
                }
            });
        }
    }

    /**
     * Also called by ShareDialog and the payment listeners, possibly off the main thread; posting
     * keeps the view call on the main thread.
     */
    @Override
    public void onLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onLoading();
            }
        });

    }

    @Override
    public void onComplete() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onComplete();
            }
        });
    }

    // Opens the login screen and returns false when login is required but the user isn't logged in
    private boolean checkLogin(String isLogin) {
        // Only the exact string "1" demands login; null or any other value returns true, since
        // "1".equals(null) is false.
        boolean result = true;
        if ("1".equals(isLogin) && !UserEntity.isLogin()) {
            mView.startAct(WeChatLoginAct.class, null);
            result = false;
        }
        return result;
    }

    /**
     * Action for broadcasts from sendMessage; it is public so receivers can register for it.
     */
    public static final String ACTION = "send.broadcast.action";
    /**
     * Main-looper handler shared by every post in this class; onDestroy and onPaySuccess clear all
     * of its pending work at once.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRequestChangeListener<PayEntity> mPayDialogListener = new OnRequestChangeListener<PayEntity>() {
        @Override
        public void onSuccess(PayEntity payEntity) {
            onLoading();
            // The chosen key is kept in mPayType because mRechargeListener and the later order
            // check both read it.
            mPayType = payEntity.key;
            mPayModel.recharge(mMoney, payEntity.key, mShijian, mWinnerid, mRechargeListener);
            //存储支付的金额
            AppApplication.set("recharge_money", mMoney);
        }

        @Override
        public void onFailure() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onData(HttpResponse result) {

        }
    };
    /**
     * Branches on mPayType: "alipay" and "wechat" launch a payment and keep the order number for
     * the check, and any other key only ends loading.
     */
    private OnRequestChangeListener<PayOrderEntity> mRechargeListener = new OnRequestChangeListener<PayOrderEntity>() {
        @Override
        public void onSuccess(PayOrderEntity entity) {
            onComplete();
            if ("alipay".equals(mPayType)) {
                mOrderNumber = entity.ordernumber;
                Alipay alipay = new Alipay(mContext);
                alipay.setPayHandler(mPayHandler);
                // Only this route gets mPayHandler, so only it reaches the delayed order check
                // here.
                alipay.pay(entity.orderInfo);
            } else if ("wechat".equals(mPayType)) {
                mOrderNumber = entity.ordernumber;
                Wechat wechat = new Wechat(mContext);
                wechat.pay(entity);
                // No result handler is attached for this route; the flag is set right after the
                // payment starts.
                mIs_refresh = true;
            }
        }

        @Override
        public void onFailure() {
            onComplete();
        }

        @Override
        public void onError() {
            onComplete();
            Notification.showToastMsg(R.string.recharge_failure);
        }

        @Override
        public void onData(HttpResponse result) {

        }
    };
    private IPay.PayHandler mPayHandler = new IPay.PayHandler() {
        @Override
        public void onPaySuccess() {
            onComplete();
            // Clears any earlier pending work so only one check is queued, then waits 3 000 ms
            // before asking the server about mOrderNumber.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPayModel.checkOrder(mOrderNumber, mPayType, mCheckOrderListener);
                }
            }, 3000);

        }

        @Override
        public void onPayFailure() {
            onComplete();
            Notification.showToastMsg(R.string.recharge_failure);
        }

        @Override
        public void onPayErrors(String... strings) {
            onComplete();
            Notification.showToastMsg(R.string.recharge_failure);
        }
    };
    private OnRequestChangeListener<OrderEntity> mCheckOrderListener = new OnRequestChangeListener<OrderEntity>() {
        @Override
        public void onSuccess(OrderEntity orderEntity) {
            // Copies the server's wmoney into the cached user and saves it, shows the server's
            // msg, refreshes the view and stores 0 under "first_recharge".
            UserEntity entity = UserEntity.getCurUser();
            entity.wmoney = orderEntity.wmoney;
            AppApplication.getInstance().setCurUser(entity);
            Notification.showToastMsg(orderEntity.msg);
            mView.onRefresh();
            AppApplication.set("first_recharge", 0);
        }

        @Override
        public void onFailure() {
            onComplete();
        }

        @Override
        public void onError() {
            onComplete();

        }

        @Override
        public void onData(HttpResponse result) {

        }
    };
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            // Tells the page the share succeeded. Then, 1 000 ms later, an EventEntity is posted
            // on EventBus and user info is refreshed through a new LoginModel.
            mView.executeJs("javascript:share_success()");
            onComplete();
            Notification.showToastMsg("分享成功");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventEntity());
                    LoginModel loginModel = new LoginModel();
                    loginModel.refreshInfo();

                }
            }, 1000);

        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            onComplete();
            // The throwable's message is appended to the failure toast.
            Notification.showToastMsg("分享失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            onComplete();
        }
    };
    private SplashContract.onConfigChangeListener onConfigChangeListener = new SplashContract.onConfigChangeListener() {

        @Override
        public void onConfigSuccess() {
            // Runs after ConfigModel loads the config showRecharge lacked; the dialog is built and
            // shown the same lazy way as in showRecharge. Exceptions from the view calls are
            // printed rather than thrown.
            try {
                mView.onComplete();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == mPayDialog) {
                            mPayDialog = new PayDialog(mContext);
                            mPayDialog.setOnItemClickListener(mPayDialogListener);
                        }
                        mPayDialog.showDialog();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onConfigFailure() {
            try {
                mView.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void showRecharge() {
        // A cached "pay_recharge_arr" value decides the route: if it is null or empty, config is
        // loaded first and onConfigChangeListener shows the dialog; otherwise the dialog opens at
        // once.
        String payStr = AppApplication.get("pay_recharge_arr", null);
        if (TextUtils.isEmpty(payStr)) {
            mView.onLoading();
            ConfigModel configModel = new ConfigModel();
            configModel.onConfig(onConfigChangeListener);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == mPayDialog) {
                        mPayDialog = new PayDialog(mContext);
                        mPayDialog.setOnItemClickListener(mPayDialogListener);
                    }
                    mPayDialog.showDialog();
                }
            });

        }
    }

}
