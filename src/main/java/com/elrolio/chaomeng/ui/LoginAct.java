/*
 * Phone-number login screen with two modes chosen by the "type" intent extra. Mode 1 hides the
 * password box and asks LoginPresenter to send an SMS code, and any other value submits the phone
 * and password together. setView reads the mode and wires the views, and onClick validates the
 * phone before handing off to the presenter. The presenter answers through the LoginContract.View
 * callbacks, which show or hide the progress dialog, open pages or finish. A user-change observer,
 * registered only between onResume and onPause, closes the screen once a login is recorded.
 */
package com.elrolio.chaomeng.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.LoginContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.entity.VerifyEntity;
import com.elrolio.chaomeng.observable.AppObservable;
import com.elrolio.chaomeng.presenter.LoginPresenter;
import com.elrolio.common.avalidations.UserNameValidation;
import com.elrolio.common.base.BaseActivity;

/**
 * 手机号登录：type 1 获取短信验证码，type 2 密码登录
 */
public class LoginAct extends BaseActivity implements LoginContract.View, View.OnClickListener {

    /**
     * Read and trimmed on every submit; the password field below is read as typed.
     */
    private EditText met_phone;
    private EditText met_pwd;
    /**
     * Only the value 1 selects SMS-code mode; every other value, such as 2, takes the password
     * path in onClick.
     */
    private int mType;

    /**
     * Built with this view when the field is initialised; it is given its Context later, in
     * setView.
     */
    private LoginPresenter mPresenter = new LoginPresenter(this);

    // 密码登录成功后presenter只调用onComplete，登录状态由此关闭页面
    private AppObservable.onUserChangeListener mUserChange = new AppObservable.onUserChangeListener() {
        @Override
        public void onChanged(UserEntity entity) {
            // The listener fires on any user change, but the page only finishes when the new state
            // is logged in, so a logout leaves it open.
            if (UserEntity.isLogin()) finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Because this is paired with the unregister in onPause, the page only reacts to user
        // changes while it is in the foreground.
        UserEntity.registerObserver(mUserChange);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserEntity.unregisterObserver(mUserChange);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setActivityName(LoginAct.class.getSimpleName());
        // A launch without the extra gets 1, so the password box is hidden and the button reads
        // get_code.
        mType = getIntent().getIntExtra("type", 1);
        ImageView back = findViewById(R.id.iv_actionbar_left);
        back.setImageResource(R.drawable.ic_back);
        back.setOnClickListener(this);
        findViewById(R.id.iv_actionbar_logo).setVisibility(View.GONE);
        TextView title = findViewById(R.id.tv_actionbar_title);
        title.setText(R.string.login);
        title.setVisibility(View.VISIBLE);
        met_phone = findViewById(R.id.et_login_phone);
        met_pwd = findViewById(R.id.et_login_pwd);
        TextView submit = findViewById(R.id.tv_login_submit);
        // Only the back icon and this button use this listener, so onClick treats every click that
        // is not the back icon as a submit.
        submit.setOnClickListener(this);
        if (mType == 1) {
            met_pwd.setVisibility(View.GONE);
            submit.setText(R.string.get_code);
        }
        // This gives the presenter its Context before either submit path can call into it.
        mPresenter.setContext(this);
    }

    /**
     * Left empty because the click listeners are already attached in setView.
     */
    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_actionbar_left) {
            finish();
            return;
        }
        // Spaces around the number are dropped before validation; the password is passed
        // untrimmed, so spaces in it count.
        String phone = met_phone.getText().toString().trim();
        // When the check fails the click ends here and the presenter is never called.
        if (!new UserNameValidation().doValidate(phone)) return;
        if (mType == 1) {
            // The code request carries only the phone number.
            VerifyEntity entity = new VerifyEntity();
            entity.phone = phone;
            mPresenter.sendVerify(entity);
        } else {
            mPresenter.loginPhonePwd(phone, met_pwd.getText().toString());
        }
    }

    @Override
    public void startAct(Class<?> cls, Bundle bundle) {
        startIntent(cls, bundle);
    }

    @Override
    public void onLoading() {
        // onLoading and onComplete bracket each presenter request with the base class progress
        // dialog.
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
