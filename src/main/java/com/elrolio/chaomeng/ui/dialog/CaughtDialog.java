/*
 * A top-aligned full-width dialog with two image buttons and a text line set through onText. Both
 * buttons forward to the shared mOnButtonClick callback without dismissing, so the caller must
 * close the dialog. Neither the back key nor an outside touch cancels it.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.common.base.dialog.BaseDialog;

public class CaughtDialog extends BaseDialog implements View.OnClickListener {

    private ImageView continue_dialog,see_dialog;
    private TextView tvCaught;

    public CaughtDialog(Context context) {
        super(context);
        // This blocks back-key cancel. initDialog separately blocks outside touches. mDialog must
        // already exist once the base constructor returns.
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_dialog://继续赢取
                // The continue button maps to onClickCancel and the view-prize button to
                // onClickSure; with no callback set, a tap does nothing.
                if (mOnButtonClick != null)
                    mOnButtonClick.onClickCancel();
                break;
            case R.id.see_dialog://查看中奖信息
                if (mOnButtonClick != null)
                    mOnButtonClick.onClickSure();
                break;

        }
    }

    @Override
    public void initView() {
        continue_dialog = mDialog.findViewById(R.id.continue_dialog);
        see_dialog = mDialog.findViewById(R.id.see_dialog);
        tvCaught = mDialog.findViewById(R.id.tv_caught);
    }

    @Override
    public void setListener() {
        continue_dialog.setOnClickListener(this);
        see_dialog.setOnClickListener(this);
    }


    @Override
    protected void initDialog() {
        setWidth(AppApplication.getDisplayWidth());
        setContentView(R.layout.view_dialog_capture);
        setGravity(Gravity.TOP);
        mDialog.setCanceledOnTouchOutside(false);
    }
    /**
     * initView must have run first, or tvCaught is still null.
     */
    public void onText(String text){
        tvCaught.setText(text);
    }
}
