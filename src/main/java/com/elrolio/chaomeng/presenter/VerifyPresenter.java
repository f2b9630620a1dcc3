/*
 * Runs the screen's verification-code send and phone login, and drives the resend countdown shown
 * by the view. onSendverify stores the request entity and passes it to VerifyModel, which reports
 * back through mVerifyListener: it may ask for an image code, hand over a key and server time to
 * encode and resend, or report success, which starts the 60-second timer. The image-code dialog
 * feeds back through mCodeListener and mImageCodeListener, which refresh the picture and token or
 * resend with the typed code. onRegister logs in by phone through LoginModel, and mLoginListener
 * closes the screen on success.
 */
package com.elrolio.chaomeng.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.elrolio.chaomeng.contract.LoginContract;
import com.elrolio.chaomeng.contract.VerifyContract;
import com.elrolio.chaomeng.entity.VerifyEntity;
import com.elrolio.chaomeng.interf.OnImageCodeChangeListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.interf.OnVerifyChangeListener;
import com.elrolio.chaomeng.model.LoginModel;
import com.elrolio.chaomeng.model.VerifyModel;
import com.elrolio.chaomeng.ui.dialog.VerifyCodeDialog;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.utils.EncodeUtils;

public class VerifyPresenter implements VerifyContract.Presenter {

    private final VerifyModel mModel_verify;
    private Context mContext;
    private VerifyContract.View mView;
    private VerifyCodeDialog mDialog_verify_code;

    private final LoginContract.Model mModel_user;
    /**
     * Set by onSendverify and reused for every later resend; onEncode, onSure and onImageSuccess
     * write into it, so onSendverify must have run first or those paths hit a null entity.
     */
    private VerifyEntity mVerifyEntity;

    /**
     * Counts down 60 000 ms in 1 000 ms ticks; it is started both by start() and by each
     * successful send.
     */
    private final CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String unit_time = "s";
            String text_text = "重新获取验证码";
            // Integer division truncates: with 42 700 ms left this gives "42", so the label ends
            // in "(42s)".
            String seconds = String.valueOf(millisUntilFinished / 1000);
            text_text = text_text + "(" + seconds + unit_time + ")";
            mView.onTimer(text_text);
        }

        @Override
        public void onFinish() {
            // The view gets the final state here, separate from the per-tick text.
            mView.onTimerCancel();
        }
    };
    private OnVerifyChangeListener mVerifyListener = new OnVerifyChangeListener() {
        @Override
        public void showVoiceDialog(boolean is_show) {

        }

        // Ends the loading state before the dialog appears; the dialog is built once, wired to
        // mCodeListener, then reused with a new image each time.
        @Override
        public void showImageDialog(String image) {
            mView.onComplete();
            if (null == mDialog_verify_code) {
                mDialog_verify_code = new VerifyCodeDialog(mContext);
                mDialog_verify_code.setClickListener(mCodeListener);
            }
            mDialog_verify_code.showDialog();
            mDialog_verify_code.setCodeImage(image);
        }

        @Override
        public void onEncode(String key, String server_time) {
            mView.onLoading();
            mVerifyEntity.verify = EncodeUtils.MINE.encode(key, server_time);
            mModel_verify.onSendVerify(mVerifyEntity, this);
        }

        @Override
        public void onVerifySuccess() {
            mView.onComplete();
            // Each success restarts the resend countdown.
            mTimer.start();
        }

        @Override
        public void onVerifyFailure() {
            mView.onComplete();
        }
    };

    private VerifyCodeDialog.OnCodeClickListener mCodeListener = new VerifyCodeDialog.OnCodeClickListener() {
        @Override
        public void onRefreshImage() {
            // The new image and token arrive in mImageCodeListener.
            mModel_verify.onRefreshImage(mImageCodeListener);
        }

        @Override
        public void onSure(String code) {
            // The typed code replaces verify, while the token from the last image refresh stays in
            // the entity, so both go out together.
            mVerifyEntity.verify = code;
            mModel_verify.onSendVerify(mVerifyEntity, mVerifyListener);
            mDialog_verify_code.dismissDialog();
        }
    };

    private OnImageCodeChangeListener mImageCodeListener = new OnImageCodeChangeListener() {
        @Override
        public void onImageSuccess(VerifyEntity entity) {
            if (mDialog_verify_code != null) {
                mDialog_verify_code.setCodeImage(entity.image);
                // The token is stored only while a dialog exists, together with its image.
                mVerifyEntity.token = entity.token;
            }
        }

        @Override
        public void onImageFailure() {
            if (mDialog_verify_code != null) {
                // On failure the dialog is given a null image.
                mDialog_verify_code.setCodeImage(null);
            }
        }
    };
    /**
     * Every outcome ends the loading state, and only success closes the screen.
     */
    private OnRequestChangeListener<String> mLoginListener = new OnRequestChangeListener<String>() {
        @Override
        public void onSuccess(String data) {
            mView.onComplete();
            mView.closeSelf();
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

    public VerifyPresenter(VerifyContract.View view) {
        mView = view;
        mModel_verify = new VerifyModel();
        // The view must itself be a Context (an Activity), or this cast throws ClassCastException.
        mContext = (Context) mView;
        mModel_user = new LoginModel();
    }

    @Override
    public void start() {
        mTimer.start();
    }


    @Override
    public void onClick(int type) {

    }

    @Override
    public void onSendverify(VerifyEntity entity) {
        mView.onLoading();
        mVerifyEntity = entity;
        // Outcomes arrive in mVerifyListener.
        mModel_verify.onSendVerify(entity, mVerifyListener);
    }

    @Override
    public void onRegister(String phone, String verify, String invite) {
        mView.onLoading();
        // Loading shown here is ended by mLoginListener.
        mModel_user.userPhoneLogin(phone,verify,mLoginListener);
    }
}
