/*
 * Splash contract in which the model's onConfig is the only member beyond the base types; it
 * reports success or failure with no data.
 */
package com.elrolio.chaomeng.contract;

import com.elrolio.common.base.BaseModel;
import com.elrolio.common.base.BasePresenter;
import com.elrolio.common.base.BaseView;

/**
 * 启动页
 */
public interface SplashContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView {

    }

    interface Model extends BaseModel {
        void onConfig(onConfigChangeListener listener);
    }

    /**
     * Both callbacks take no arguments, so a caller knows only whether the config step worked.
     */
    interface onConfigChangeListener{
        void onConfigSuccess();

        void onConfigFailure();
    }

}
