/*
 * Launch screen that shows its layout and starts SplashPresenter from setView. startAct is its
 * only view callback, so the presenter's navigation ends there, and opening the next page also
 * closes this one.
 */
package com.elrolio.chaomeng.ui;

import android.os.Bundle;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.SplashContract;
import com.elrolio.chaomeng.presenter.SplashPresenter;
import com.elrolio.common.base.BaseActivity;

/**
 * 启动页
 */
public class SplashAct extends BaseActivity implements SplashContract.View {

    /**
     * The presenter is created with this view and is not given a Context here.
     */
    private SplashPresenter mPresenter = new SplashPresenter(this);

    @Override
    protected void initView() {
        setContentView(R.layout.activity_splash);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setActivityName(SplashAct.class.getSimpleName());
        // Started once the layout and status bar setup from initView are in place.
        mPresenter.start();
    }

    @Override
    protected void setListener() {

    }

    /**
     * 打开下一页后关闭启动页
     */
    @Override
    public void startAct(Class<?> cls, Bundle bundle) {
        startIntent(cls, bundle);
        finish();
    }
}
