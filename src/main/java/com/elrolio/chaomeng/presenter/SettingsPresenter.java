/*
 * Handles the settings screen's clicks. Logout goes through a confirmation dialog, then the model
 * call, with the view loading until the call ends. The version check shows an update dialog built
 * from the cached "system_config". The about page opens in WebAct. setContext must run before any
 * dialog is built, because the dialogs take the stored context.
 */
package com.elrolio.chaomeng.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.SettingsContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.model.SettingsModel;
import com.elrolio.chaomeng.ui.WeChatLoginAct;
import com.elrolio.chaomeng.ui.WebAct;
import com.elrolio.chaomeng.ui.dialog.ExitDialog;
import com.elrolio.chaomeng.ui.dialog.NewUpdateDialog;
import com.elrolio.common.base.dialog.BaseDialog;
import com.elrolio.common.https.entity.HttpResponse;

public class SettingsPresenter implements SettingsContract.Presenter {

    private SettingsContract.View mView;
    private SettingsModel mModel;
    private Context mContext;
    private ExitDialog mDialog; //退出登录Dialog
    private NewUpdateDialog mNewUpdateDialog; //版本更新Dialog

    public SettingsPresenter(SettingsContract.View view) {
        mView = view;
        mModel = new SettingsModel();
    }

    @Override
    public void onClick(int type) {
        // Types 2 and 3 send a logged-out user to the login screen instead. Types 1 and 5 need no
        // login. A logged-in type 3 matches no case and does nothing here.
        if (!UserEntity.isLogin() && (type == 2 || type == 3)) {
            mView.startAct(WeChatLoginAct.class, null);
        } else {
            switch (type) {
                case 1:
                    // The exit dialog is built once and reused. Its text is set after showDialog
                    // on every click.
                    if (mDialog == null) {
                        mDialog = new ExitDialog(mContext);
                        mDialog.setOnButtonClickChangeListener(mButtonListener);
                    }
                    mDialog.showDialog();
                    mDialog.setContent(AppApplication.getStringById(R.string.exit_hint));
                    break;
                case 2: //版本检测
                    checkUpdate();
                    break;
                case 5: {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppApplication.getStringById(R.string.url_about));
                    mView.startAct(WebAct.class, bundle);
                    break;
                }
            }
        }
    }

    /**
     * 退出登录监听
     */
    private OnRequestChangeListener<String> mLogoutListener = new OnRequestChangeListener<String>() {
        @Override
        public void onSuccess(String data) {
            mView.onComplete();
            mView.logoutSuccess();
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

    /**
     * 默认按钮回调
     */
    private BaseDialog.OnButtonClickChangeListener mButtonListener = new BaseDialog.OnButtonClickChangeListener() {
        @Override
        public void onClickCancel() {

        }

        @Override
        public void onClickSure() {
            mView.onLoading();
            mModel.logout(mLogoutListener);
        }

        @Override
        public void onClickCopy() {

        }
    };

    @Override
    public void setContext(Context context) {
        mContext = context;
    }


    /**
     * This does nothing until checkUpdate has built a dialog. Unlike the dialog's own click path,
     * it does not ask requestPermission first.
     */
    @Override
    public void onUpdate() {
        if (mNewUpdateDialog != null) {
            mNewUpdateDialog.update();
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The dialog is built only once, from non-empty cached config. If the config is empty and
        // no dialog exists, nothing is shown. Once built, the dialog is shown again with its first
        // text even if the config later empties.
        String info = AppApplication.get("system_config", null);
        if (!TextUtils.isEmpty(info)) {
            if (mNewUpdateDialog == null) {
                mNewUpdateDialog = new NewUpdateDialog(mContext);
                mNewUpdateDialog.setContent(info);
                mNewUpdateDialog.setUpdateListener(mOnUpdateListener);
            }
        }
        if (mNewUpdateDialog != null) {
            mNewUpdateDialog.showDialog();
        }
    }

    /**
     * 更新回调
     */
    private NewUpdateDialog.OnUpdateListener mOnUpdateListener = new NewUpdateDialog.OnUpdateListener() {
        @Override
        public void onUpdateClick() {
            if (mNewUpdateDialog != null) {
                // When requestPermission returns false the click does nothing here. onUpdate is
                // the other way to reach update().
                if (mView.requestPermission()) {
                    mNewUpdateDialog.update();
                }
            }
        }
    };
}
