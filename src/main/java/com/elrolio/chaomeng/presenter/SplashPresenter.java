/*
 * Starts the config load, and a single listener opens the home screen on success and failure
 * alike, so the splash screen moves on whatever the config result is. The view passed to the
 * constructor is the only one those callbacks use, and onClick ignores every id.
 */
package com.elrolio.chaomeng.presenter;

import com.elrolio.chaomeng.contract.SplashContract;
import com.elrolio.chaomeng.model.ConfigModel;
import com.elrolio.chaomeng.ui.HomeAct;

/**
 * 启动页：加载配置，无论成功与否都进入首页
 */
public class SplashPresenter implements SplashContract.Presenter {

    private final SplashContract.View mView;
    private final ConfigModel mModel = new ConfigModel();

    private final SplashContract.onConfigChangeListener mConfigListener = new SplashContract.onConfigChangeListener() {
        @Override
        public void onConfigSuccess() {
            mView.startAct(HomeAct.class, null);
        }

        @Override
        public void onConfigFailure() {
            mView.startAct(HomeAct.class, null);
        }
    };

    public SplashPresenter(SplashContract.View view) {
        mView = view;
    }

    public void start() {
        mModel.onConfig(mConfigListener);
    }

    @Override
    public void onClick(int id) {

    }
}
