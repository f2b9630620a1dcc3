/*
 * Screen where the user enters the SMS code after a phone login. The phone number arrives in the
 * "phone" extra and is reused for both resending and submitting. VerifyPresenter starts a
 * countdown in setView and drives onTimer and onTimerCancel, which swap the countdown text with
 * the get-code button. A submitted code goes through SmsCodeValidation before onRegister, and
 * closeSelf finishes both this page and the login page.
 */
package com.elrolio.chaomeng.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrolio.chaomeng.ActivityTaskManager;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.VerifyContract;
import com.elrolio.chaomeng.entity.VerifyEntity;
import com.elrolio.chaomeng.presenter.VerifyPresenter;
import com.elrolio.chaomeng.ui.widget.SecurityCodeView;
import com.elrolio.common.avalidations.SmsCodeValidation;
import com.elrolio.common.base.BaseActivity;

/**
 * 输入短信验证码登录
 */
public class VerifyAct extends BaseActivity implements VerifyContract.View, View.OnClickListener {

    @BindView(R.id.tv_actionbar_title)
    TextView mtv_title;
    @BindView(R.id.iv_actionbar_left)
    ImageView miv_back;
    @BindView(R.id.tv_verify_title)
    TextView mtv_phone;
    @BindView(R.id.sv_verify_code)
    SecurityCodeView msv_code;
    @BindView(R.id.tv_verify_retrieve)
    TextView mtv_retrieve;
    @BindView(R.id.tv_verify_getcode)
    TextView mtv_get;
    @BindView(R.id.tv_verify_register)
    TextView mtv_register;

    /**
     * The phone number is taken from the launch intent and used unchanged for every resend and
     * submit.
     */
    private String mPhone;
    private VerifyPresenter mPresenter = new VerifyPresenter(this);

    @Override
    protected void initView() {
        setContentView(R.layout.activity_verify);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // content view and the annotated fields stay null without it.
        ButterKnife.bind(this);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setActivityName(VerifyAct.class.getSimpleName());
        miv_back.setImageResource(R.drawable.ic_back);
        findViewById(R.id.iv_actionbar_logo).setVisibility(View.GONE);
        mtv_title.setText(R.string.login);
        mtv_title.setVisibility(View.VISIBLE);
        mPhone = getIntent().getStringExtra("phone");
        // The verify_sent string is formatted with the phone number as its argument.
        mtv_phone.setText(getString(R.string.verify_sent, mPhone));
        // 验证码已发出，开始倒计时
        mPresenter.start();
    }

    @Override
    protected void setListener() {
        miv_back.setOnClickListener(this);
        mtv_get.setOnClickListener(this);
        mtv_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            // A resend uses the same phone number; the presenter owns the request and restarts the
            // timer.
            case R.id.tv_verify_getcode:
                VerifyEntity entity = new VerifyEntity();
                entity.phone = mPhone;
                mPresenter.onSendverify(entity);
                break;
            case R.id.tv_verify_register:
                // The third argument to onRegister is always null on this path.
                String code = msv_code.getEditContent();
                // When validation fails the click ends and nothing is sent.
                if (new SmsCodeValidation().doValidate(code)) mPresenter.onRegister(mPhone, code, null);
                break;
        }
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
    public void onTimer(String diff) {
        // On each tick the countdown text is shown and the get-code button is hidden, so a resend
        // can't be triggered during the countdown.
        mtv_retrieve.setText(diff);
        mtv_retrieve.setVisibility(View.VISIBLE);
        mtv_get.setVisibility(View.GONE);
    }

    @Override
    public void onTimerCancel() {
        // When the countdown ends, the layout returns to its resend state.
        mtv_retrieve.setVisibility(View.GONE);
        mtv_get.setVisibility(View.VISIBLE);
    }

    /**
     * 登录成功：连同下面的手机号登录页一起关闭
     */
    @Override
    public void closeSelf() {
        // The key is the same simple class name that LoginAct passes to setActivityName.
        ActivityTaskManager.getInstance().removeActivity(LoginAct.class.getSimpleName());
        finish();
    }
}
