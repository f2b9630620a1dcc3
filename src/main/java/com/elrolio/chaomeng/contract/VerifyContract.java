/*
 * Contract for verification codes. The presenter and view extend no base type. The presenter
 * starts, handles clicks by view id, sends a code and registers with a phone number, code and
 * invite. The view shows loading, timer ticks and cancellation, and can close itself.
 */
package com.elrolio.chaomeng.contract;

import com.elrolio.chaomeng.entity.VerifyEntity;
import com.elrolio.chaomeng.interf.OnImageCodeChangeListener;
import com.elrolio.chaomeng.interf.OnVerifyChangeListener;
import com.elrolio.common.base.BaseModel;

public interface VerifyContract {

    interface Presenter{
        void start();

        void onClick(int id);

        void onSendverify(VerifyEntity entity);

        /**
         * All three values are plain strings, and invite is passed along with the others.
         */
        void onRegister(String phone, String verify, String invite);
    }

    interface View{

        void onLoading();

        void onComplete();

        void onTimer(String diff);

        void onTimerCancel();

        void closeSelf();
    }

    interface Model extends BaseModel{

        void onRefreshImage(OnImageCodeChangeListener l);

        /**
         * Takes the same VerifyEntity as Presenter.onSendverify, plus a listener.
         */
        void onSendVerify(VerifyEntity entity, OnVerifyChangeListener l);
    }

}
