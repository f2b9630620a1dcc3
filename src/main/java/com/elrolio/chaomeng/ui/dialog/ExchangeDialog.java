/*
 * A full-width centred dialog with confirm and cancel text buttons. Confirm forwards to
 * mOnButtonClick.onClickCancel and leaves the dialog open. Cancel only dismisses it, without
 * calling the callback.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.common.base.dialog.BaseDialog;

public class ExchangeDialog extends BaseDialog implements View.OnClickListener {

    private TextView confirm,cancel;

    public ExchangeDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        confirm = mDialog.findViewById(R.id.confirm);
        cancel = mDialog.findViewById(R.id.cancel);
    }

    @Override
    public void setListener() {
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    protected void initDialog() {
        setWidth(AppApplication.getDisplayWidth());
        setContentView(R.layout.view_dialog_exchange);
        setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm is routed to onClickCancel, so a caller's handler must treat that method as
            // the confirm action and close the dialog itself.
            case R.id.confirm:
                if(mOnButtonClick != null)
                    mOnButtonClick.onClickCancel();
                break;
            case R.id.cancel:
                dismissDialog();
                break;
        }
    }
}
