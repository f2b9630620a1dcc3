/*
 * Turns numeric click codes from the "my" screen into activity launches, and keeps the view in
 * step with login state. Codes 1 to 5 and 10 open WebAct with a "url" extra read from string
 * resources. Code 6 passes the current user's wmoney as "balance", and codes 7 to 9 start screens
 * without extras; any other code does nothing. registerObserver subscribes a user-change listener
 * and unregisterObserver removes it, so the two calls should be paired with the view's lifecycle.
 */
package com.elrolio.chaomeng.presenter;

import android.os.Bundle;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.MyContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.observable.AppObservable;
import com.elrolio.chaomeng.ui.MyCurrencyAct;
import com.elrolio.chaomeng.ui.MyDollsAct;
import com.elrolio.chaomeng.ui.MyInfoAct;
import com.elrolio.chaomeng.ui.SettingsAct;
import com.elrolio.chaomeng.ui.WebAct;

public class MyPresenter implements MyContract.Presenter{


    private MyContract.View mView;

    public MyPresenter(MyContract.View v){
        mView = v;
    }

    @Override
    public void onClick(int type) {
        switch (type){
            case 1:{
                Bundle bundle = new Bundle();
                // Each web case differs only in the string resource used for "url".
                bundle.putString("url", AppApplication.getStringById(R.string.url_catchlist));
                mView.startAct(WebAct.class,bundle);
            } break;
            case 2:{
                Bundle bundle = new Bundle();
                bundle.putString("url", AppApplication.getStringById(R.string.url_invitation));
                mView.startAct(WebAct.class,bundle);
            } break;
            case 3:{
                Bundle bundle = new Bundle();
                bundle.putString("url", AppApplication.getStringById(R.string.url_fill_invite_code));
                mView.startAct(WebAct.class,bundle);
            } break;
            case 4:{
                Bundle bundle = new Bundle();
                bundle.putString("url", AppApplication.getStringById(R.string.url_msgcenter));
                mView.startAct(WebAct.class,bundle);
            } break;
            case 5:{
                Bundle bundle = new Bundle();
                bundle.putString("url", AppApplication.getStringById(R.string.url_questions));
                mView.startAct(WebAct.class,bundle);
            } break;
            case 6:{
                // Expects a current user to exist, because wmoney is read from it directly.
                UserEntity entity = UserEntity.getCurUser();
                Bundle bundle = new Bundle();
                bundle.putString("balance",entity.wmoney);
                mView.startAct(MyCurrencyAct.class,bundle);
            }break;
            case 7:{
                mView.startAct(MyDollsAct.class,null);
            }break;
            case 8:{
                mView.startAct(SettingsAct.class,null);
            }break;
            case 9:{
                mView.startAct(MyInfoAct.class,null);
            }break;
            case 10:{
                Bundle bundle = new Bundle();
                bundle.putString("url", AppApplication.getStringById(R.string.url_fill_recharge));
                mView.startAct(WebAct.class,bundle);
            }break;
        }
    }

    /**
     * Decides by UserEntity.isLogin() rather than by the argument. The user passed in is only
     * forwarded to onLogin.
     */
    private AppObservable.onUserChangeListener mUserChange = new AppObservable.onUserChangeListener() {
        @Override
        public void onChanged(UserEntity user) {
            if(UserEntity.isLogin()){
                mView.onLogin(user);
            }else{
                mView.onLoginOut();
            }
        }
    };

    @Override
    public void registerObserver() {
        try {
            UserEntity.registerObserver(mUserChange);
            // The current user is pushed through notifyChanged right after subscribing, so the
            // view can be set from the present state rather than waiting for a change.
            UserEntity.notifyChanged(UserEntity.getCurUser());
        } catch (Exception e) {
            // Errors from subscribing or notifying are printed and swallowed, and the view is not
            // told.
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterObserver() {
        try {
            UserEntity.unregisterObserver(mUserChange);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
