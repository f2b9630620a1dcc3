/*
 * Bottom sheet that lets the user share a ShareEntity to WeChat, WeChat Moments, QQ, Qzone or
 * Weibo through the Umeng ShareAction API. initView inflates the row of platform entries into a
 * container, and setListener attaches clicks to those entries, so it depends on initView having
 * run. A platform tap first signals the loading listener, then click(type) builds the content, and
 * the dialog is dismissed whatever the outcome. setShareEntity must be called before any platform
 * tap, and the context must be an Activity, because click reads the entity's fields and casts
 * mContext.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.config.ThirdConfig;
import com.elrolio.chaomeng.entity.ShareEntity;
import com.elrolio.chaomeng.interf.OnLoadingListener;
import com.elrolio.common.base.dialog.BaseDialog;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.utils.CommonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * ShareDialog
 *
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {

    private Button mbt_cancel;// 取消
    /**
     * Only mll_share comes from the dialog layout. The five platform entries are assigned in
     * createShare from the inflated child view.
     */
    private LinearLayout mll_qq, mll_share, mll_wechat, mll_moments, mll_weibo, mll_qzone;
    private ShareEntity mShareEntity; // 分享数据
    private UMShareListener listener_UMShare;// 第三方分享监听
    private OnLoadingListener listener_loading;// dialog加载监听

    public ShareDialog(Context context, int styleId) {
        super(context, styleId);
    }

    @Override
    protected void initDialog() {
        setWidth(AppApplication.getDisplayWidth());// 设置Dialog宽度
        setContentView(R.layout.view_dialog_share);// 设置Dialog视图
        setGravity(Gravity.BOTTOM);// Dialog内容居下
        setAnimation(R.style.Dialog_Anim_Up);// Dialog加载动画
        mDialog.setCanceledOnTouchOutside(true);// 触摸屏幕关闭
    }

    @Override
    public void initView() {
        mbt_cancel = mDialog.findViewById(R.id.bt_dialog_more_cancel);
        mll_share = mDialog.findViewById(R.id.ll_share_content);
        createShare();
    }

    @Override
    public void setListener() {
        mbt_cancel.setOnClickListener(this);
        mll_wechat.setOnClickListener(this);
        mll_qq.setOnClickListener(this);
        mll_moments.setOnClickListener(this);
        mll_weibo.setOnClickListener(this);
        mll_qzone.setOnClickListener(this);
    }

    /**
     * 分享模块
     */
    private void createShare() {
        // Inflated without attaching, then added at index 0, so the share row sits above any
        // children the container already holds.
        View mv_share = LayoutInflater.from(mContext).inflate(R.layout.view_content_share, mll_share, false);
        mll_wechat = mv_share.findViewById(R.id.ll_share_wechat);
        mll_qq = mv_share.findViewById(R.id.ll_share_qq);
        mll_moments = mv_share.findViewById(R.id.ll_share_moments);
        mll_weibo = mv_share.findViewById(R.id.ll_share_weibo);
        mll_qzone= mv_share.findViewById(R.id.ll_share_qzone);
        mll_share.addView(mv_share, 0);
        mll_share.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        // Every click except cancel, which means each platform entry, starts the loading indicator
        // before the share is attempted.
        if (v.getId() != R.id.bt_dialog_more_cancel) {
            if ( listener_loading != null) {
                listener_loading.onLoading();
            }
        }
        
        switch (v.getId()) {
            case R.id.ll_share_weibo: {
                click(ThirdConfig.TYPE_SHARE_WEIBO);
            }
            break;
            case R.id.ll_share_moments: {
                click(ThirdConfig.TYPE_SHARE_MOMENTS);
            }
            break;
            case R.id.ll_share_wechat: {
                click(ThirdConfig.TYPE_SHARE_WECHAT);
            }
            break;
            case R.id.ll_share_qq: {
                click(ThirdConfig.TYPE_SHARE_QQ);
            }
            break;
            case R.id.ll_share_qzone: {
                click(ThirdConfig.TYPE_SHARE_QZONE);
            }
            break;
            
        }

        // Runs after every click, including platform taps, so the sheet closes while the share
        // proceeds.
        dismissDialog();
    }

    /**
     * 设置分享数据
     */
    public void setShareEntity(ShareEntity shareEntity) {
        mShareEntity = shareEntity;
    }

    public void setUMShareListener(UMShareListener listener) {
        this.listener_UMShare = listener;
    }

    /**
     * 设置dialog加载监听
     */
    public void setOnLoadingListener(OnLoadingListener listener) {
        this.listener_loading = listener;
    }

    /**
     * Picks the content first (image, image with text, or web link), then maps type to a
     * SHARE_MEDIA, and shares only if the required client app is present.
     */
    public void click(int type) {

        ShareAction shareAction = new ShareAction((Activity) mContext);
        // Stays WEIXIN when type matches none of the cases below.
        SHARE_MEDIA share = SHARE_MEDIA.WEIXIN;
        // Entities of type 1 are shared as the original image with img as thumbnail on every
        // platform except Weibo. For example, type 1 to QQ gives an image share, while type 1 to
        // Weibo with a non-empty url falls through to the web-link branch.
        if (mShareEntity.type == 1 && type != ThirdConfig.TYPE_SHARE_WEIBO) {
            UMImage image, thumb;
            image = new UMImage(mContext, mShareEntity.img_original);
            thumb = new UMImage(mContext, mShareEntity.img);
            image.setThumb(thumb);
            shareAction.withMedia(image);
        } else if (type == ThirdConfig.TYPE_SHARE_WEIBO && TextUtils.isEmpty(mShareEntity.url)) {
            shareAction.withText("分享图片").withMedia(new UMImage(mContext, mShareEntity.img_original));
        } else {
            UMWeb web = new UMWeb(mShareEntity.url);
            web.setTitle(mShareEntity.title);
            web.setThumb(new UMImage(mContext, mShareEntity.img));
            // Weibo uses the title as the description; all other platforms use content.
            if (type != ThirdConfig.TYPE_SHARE_WEIBO) {
                web.setDescription(mShareEntity.content);// 描述
            } else {
                web.setDescription(mShareEntity.title);
            }

            shareAction.withMedia(web);
        }
        switch (type) {
            case ThirdConfig.TYPE_SHARE_QQ:
                share = SHARE_MEDIA.QQ;
                break;
            case ThirdConfig.TYPE_SHARE_QZONE:
                share = SHARE_MEDIA.QZONE;
                break;
            case ThirdConfig.TYPE_SHARE_MOMENTS:
                share = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case ThirdConfig.TYPE_SHARE_WECHAT:
                share = SHARE_MEDIA.WEIXIN;
                break;
            case ThirdConfig.TYPE_SHARE_WEIBO:
                share = SHARE_MEDIA.SINA;
                break;
        }
        // QQ and Qzone need the QQ package installed, and WeChat and Moments need the WeChat
        // package. When it is missing, a toast is shown and onComplete ends the loading started in
        // onClick, because no share callback will arrive.
        if ((type == ThirdConfig.TYPE_SHARE_QQ || type == ThirdConfig.TYPE_SHARE_QZONE) && !CommonUtils.isAppInstalled("com.tencent.mobileqq")) {
            Notification.showToastMsg(R.string.qq_uninstalled);
            if (listener_loading != null) {
                listener_loading.onComplete();
            }
        } else if ((type == ThirdConfig.TYPE_SHARE_MOMENTS || type == ThirdConfig.TYPE_SHARE_WECHAT) && !CommonUtils.isAppInstalled("com.tencent.mm")) {
            Notification.showToastMsg(R.string.wechat_uninstalled);
            if (listener_loading != null) {
                listener_loading.onComplete();
            }
        } else {
            // Results from the platform go to the listener set through setUMShareListener.
            shareAction.setPlatform(share).setCallback(listener_UMShare).share();
        }
    }
}
