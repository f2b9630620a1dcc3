/*
 * Drives a win-details screen through two models and the view. refreshDetails asks MyModel for
 * details by winnerid and hands any success to setDetails, while getExchangeCurrency asks
 * PlayDetailsModel and passes success to exchangeCurrency. onClick either opens the address web
 * page or shows an exchange dialog, and shipments opens the delivery page for a winnerid.
 * setContext must be called before the dialog click, since the dialog is built from that context.
 */
package com.elrolio.chaomeng.presenter;

import android.content.Context;
import android.os.Bundle;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.PlayDetailsContract;
import com.elrolio.chaomeng.entity.PlayDetailsEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.model.MyModel;
import com.elrolio.chaomeng.model.PlayDetailsModel;
import com.elrolio.chaomeng.ui.WebAct;
import com.elrolio.chaomeng.ui.dialog.ExchangeDialog;
import com.elrolio.common.base.dialog.BaseDialog;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;

public class PlayDetailsPresenter implements PlayDetailsContract.Presenter{
    private PlayDetailsContract.View mView;
    private PlayDetailsModel mModel;
    private MyModel mMyModel;
    private Context context;
    private ExchangeDialog exchangeDialog;

    public PlayDetailsPresenter(PlayDetailsContract.View view)
    {
        this.mView = view;
        mModel= new PlayDetailsModel();
        mMyModel = new MyModel();
    }

    /**
     * Only onSuccess acts; failures, errors and raw data from the details request are ignored.
     */
    private OnRequestChangeListener<PlayDetailsEntity> mPlayDetailsListener = new OnRequestChangeListener<PlayDetailsEntity>(){

        @Override
        public void onFailure() {

        }

        @Override
        public void onSuccess(PlayDetailsEntity playDetailsEntity) {
            mView.setDetails(playDetailsEntity);
        }

        @Override
        public void onData(HttpResponse result) {

        }

        @Override
        public void onError() {

        }
    };

    /**
     * 兑换币
     */
    private OnRequestChangeListener<PlayDetailsEntity> exchangeCurrency = new OnRequestChangeListener<PlayDetailsEntity>() {
        // A fixed toast is shown on failure only; onError and onData do nothing.
        @Override
        public void onFailure() {
            Notification.showToastMsg("网络异常");
        }

        @Override
        public void onSuccess(PlayDetailsEntity playDetailsEntity) {
            mView.exchangeCurrency(playDetailsEntity);
        }

        @Override
        public void onData(HttpResponse result) {

        }

        @Override
        public void onError() {

        }
    };

    /**
     * The exchange dialog's only active button is cancel: it first calls mView.getExchange(), then
     * closes the dialog.
     */
    private BaseDialog.OnButtonClickChangeListener mRechargeListener = new BaseDialog.OnButtonClickChangeListener(){

        @Override
        public void onClickSure() {

        }

        @Override
        public void onClickCopy() {

        }

        @Override
        public void onClickCancel() {
            mView.getExchange();
            // Dismisses whichever dialog onClick made most recently.
            if (exchangeDialog != null) {
                exchangeDialog.dismissDialog();
            }
        }
    };

    /**
     *  兑换币
     */
    @Override
    public void getExchangeCurrency(String id){
        // The id goes to the model unchanged, and the outcome returns through the exchangeCurrency
        // listener.
        mModel.getExchangeCurrency(id,exchangeCurrency);
    }

    @Override
    public void setContext(Context context){
        this.context=context;
    }

    @Override
    public void onClick(int type) {
        switch(type){
            // This case matches a view resource id, so callers pass the button's id here rather
            // than a small code.
            case R.id.bt_shipments :{
                Bundle bundle = new Bundle();
                bundle.putString("url", AppApplication.getStringById(R.string.url_my_address));
                mView.startAct(WebAct.class,bundle);
            }

                break;
       // Unlike the case above, this is a plain numeric code.
       case 2 :{
        // A new dialog is made on each click, using the context from setContext, which
        // must be set first. The field keeps the latest one so the cancel listener can dismiss it.
        exchangeDialog = new ExchangeDialog(context);
           exchangeDialog.setOnButtonClickChangeListener(mRechargeListener);
           exchangeDialog.showDialog();
            }
           break;
        }
    }



    @Override
    public void refreshDetails(String winnerid) {
        // The winnerid is passed unchanged to the model.
        mMyModel.getPlayDetails(winnerid,mPlayDetailsListener);
    }

    @Override
    public void shipments(String winnerid) {
        Bundle bundle = new Bundle();
        bundle.putString("url", AppApplication.getStringById(R.string.url_delivery));
        // The delivery page receives winnerid alongside the url, while the address page opened
        // from onClick gets only the url.
        bundle.putString("winnerid",winnerid);
        mView.startAct(WebAct.class,bundle);
    }
}
