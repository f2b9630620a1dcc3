/*
 * Runs the image captcha step: the caller loads a picture with setCodeImage, taps on the picture
 * or on the failure text ask the listener for a new one, and the confirm button passes the trimmed
 * input to the listener only when ImageCodeValidation accepts it. The dialog is centred at 80% of
 * the display width and ignores outside touches. All clicks are ignored until setClickListener is
 * called.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.common.avalidations.ImageCodeValidation;
import com.elrolio.common.base.dialog.BaseDialog;
import com.elrolio.common.utils.ImageSetting;

/**
 * 图片验证码弹窗: 点图片换一张, 确定时提交输入的验证码
 */
public class VerifyCodeDialog extends BaseDialog implements View.OnClickListener {

    private ImageView miv_code;
    private TextView mtv_fail, mtv_sure;
    private EditText met_code;
    private com.elrolio.chaomeng.interf.OnCodeClickListener mListener;

    public VerifyCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void initDialog() {
        // For example a 1080-pixel-wide display gives 864; the cast drops any fraction.
        setWidth((int) (AppApplication.getDisplayWidth() * 0.8));
        setContentView(R.layout.view_dialog_verify_code);
        setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        miv_code = mDialog.findViewById(R.id.iv_verify_code);
        mtv_fail = mDialog.findViewById(R.id.tv_verify_code_fail);
        met_code = mDialog.findViewById(R.id.et_verify_code);
        mtv_sure = mDialog.findViewById(R.id.tv_verify_code_sure);
    }

    @Override
    public void setListener() {
        miv_code.setOnClickListener(this);
        mtv_fail.setOnClickListener(this);
        mtv_sure.setOnClickListener(this);
    }

    public void setClickListener(com.elrolio.chaomeng.interf.OnCodeClickListener listener) {
        mListener = listener;
    }

    /**
     * url 为 null 表示获取失败, 显示失败文字, 点击重新获取
     */
    public void setCodeImage(String url) {
        // The input is cleared for every new image, success or failure, so text typed for an
        // earlier picture does not carry over.
        met_code.setText("");
        if (url == null) {
            miv_code.setVisibility(View.GONE);
            mtv_fail.setVisibility(View.VISIBLE);
        } else {
            mtv_fail.setVisibility(View.GONE);
            miv_code.setVisibility(View.VISIBLE);
            ImageSetting.onImageSetting(mContext, url, miv_code);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) return;
        switch (v.getId()) {
            case R.id.iv_verify_code:
            case R.id.tv_verify_code_fail:
                mListener.onRefreshImage();
                break;
            case R.id.tv_verify_code_sure:
                String code = met_code.getText().toString().trim();
                // When validation fails nothing is sent and the input is left as typed.
                if (new ImageCodeValidation().doValidate(code)) {
                    mListener.onSure(code);
                }
                break;
        }
    }

    /**
     * Only re-exposes the shared listener interface under this class's name; setClickListener
     * takes the shared type.
     */
    public interface OnCodeClickListener extends com.elrolio.chaomeng.interf.OnCodeClickListener {
    }
}
