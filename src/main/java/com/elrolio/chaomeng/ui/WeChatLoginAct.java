/*
 * Login screen whose entries pass numeric codes to LoginPresenter. The WeChat icon and the WeChat
 * text share one code; the protocol, phone-login and password-login entries each have their own;
 * the back arrow finishes the activity. The presenter calls back through LoginContract.View to
 * show or close the loading dialog, start another activity, or finish this one. onActivityResult
 * forwards every result to UMShareAPI.
 */
package com.elrolio.chaomeng.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.LoginContract;
import com.elrolio.chaomeng.presenter.LoginPresenter;
import com.elrolio.common.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

@Router("http://auction.com/wechatLogin")
public class WeChatLoginAct extends BaseActivity implements LoginContract.View {

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.iv_actionbar_logo)
    ImageView ivActionbarLogo;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;

    /**
     * Created when the field is initialized, with this activity as its view; setView also passes
     * this activity as its context.
     */
    private LoginPresenter mPresenter = new LoginPresenter(this);

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wechat_login);
        ButterKnife.bind(this);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setActivityName(WeChatLoginAct.class.getSimpleName());
        ivActionbarLeft.setImageResource(R.drawable.ic_back);
        ivActionbarLogo.setVisibility(View.GONE);
        tvActionbarTitle.setText(AppApplication.getStringById(R.string.login));
        tvActionbarTitle.setVisibility(View.VISIBLE);
        mPresenter.setContext(this);
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_actionbar_left, R.id.iv_wechat_login, R.id.tv_wechat_login, R.id.tv_login_protocol, R.id.tv_phone_login, R.id.tv_pwd_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.iv_wechat_login:
            // Icon and text fall through to the same code 4, so either one starts the same action.
            case R.id.tv_wechat_login:
                mPresenter.onClick(4);
                break;
            case R.id.tv_login_protocol:
                mPresenter.onClick(3);
                break;
            case R.id.tv_phone_login:
                mPresenter.onClick(1);
                break;
            case R.id.tv_pwd_login:
                mPresenter.onClick(2);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass, whatever the request code, so UMShareAPI receives
        // results for requests it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startAct(Class<?> clz, Bundle bundle) {
        startIntent(clz, bundle);
    }

    @Override
    public void onLoading() {
        createDlg();
    }

    @Override
    public void onComplete() {
        closeDlg();
    }

    @Override
    public void onFinish() {
        finish();
    }
}
