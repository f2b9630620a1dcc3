/*
 * A full-width centred dialog with share and recharge buttons. Share maps to
 * mOnButtonClick.onClickCancel and recharge to onClickSure, and either one then dismisses the
 * dialog. An outside touch also closes it.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.common.base.dialog.BaseDialog;

public class InsufficientAmountDialog extends BaseDialog implements View.OnClickListener {

    private TextView shareDialog,rechargeDialog;

    public InsufficientAmountDialog(Context context) {
        super(context);
    }


    @Override
    public void initView() {
        shareDialog = mDialog.findViewById(R.id.share_dialog);
        rechargeDialog = mDialog.findViewById(R.id.recharge_dialog);
    }

    @Override
    public void setListener() {
        shareDialog.setOnClickListener(this);
        rechargeDialog.setOnClickListener(this);
    }

    @Override
    protected void initDialog() {
        setWidth(AppApplication.getDisplayWidth());
        setContentView(R.layout.view_insufficient_amount_dialog);
        setGravity(Gravity.CENTER);
        // Closing by an outside touch goes through no onClick case, so neither callback method is
        // called.
        mDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_dialog:
                // With no callback set, the dialog is still dismissed.
                if(mOnButtonClick != null)
                    mOnButtonClick.onClickCancel();
                dismissDialog();
                break;
            case R.id.recharge_dialog:
                if (mOnButtonClick != null)
                    mOnButtonClick.onClickSure();
                dismissDialog();
                break;

        }
    }
}
