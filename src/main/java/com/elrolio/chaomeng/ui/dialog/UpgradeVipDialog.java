/*
 * Centered, full-width prompt with close, cancel and recharge controls. Close and cancel only
 * dismiss. Recharge first calls onClickSure on the mOnButtonClick handler inherited from
 * BaseDialog, when one is set, then dismisses. The views are looked up in initView before
 * setListener attaches this class as their click handler.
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

public class UpgradeVipDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeDialog;
    private TextView cancelDialog;
    private TextView rechargeDialog;

    public UpgradeVipDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        closeDialog= mDialog.findViewById(R.id.close_dialog);
        cancelDialog= mDialog.findViewById(R.id.cancel_dialog);
        rechargeDialog= mDialog.findViewById(R.id.recharge_dialog);
    }

    @Override
    public void setListener() {
        closeDialog.setOnClickListener(this);
        cancelDialog.setOnClickListener(this);
        rechargeDialog.setOnClickListener(this);
    }

    @Override
    protected void initDialog() {
        setWidth(AppApplication.getDisplayWidth());
        setContentView(R.layout.view_vip_dialog);
        setGravity(Gravity.CENTER);
        // Touching outside the content closes the dialog, the same as close or cancel.
        mDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_dialog:
                dismissDialog();
                break;
            case R.id.cancel_dialog:
                dismissDialog();
                break;
            case R.id.recharge_dialog:
                // With no handler set, recharge simply closes the dialog.
                if(mOnButtonClick!=null){
                    mOnButtonClick.onClickSure();
                }
                dismissDialog();
                break;
        }
    }
}
