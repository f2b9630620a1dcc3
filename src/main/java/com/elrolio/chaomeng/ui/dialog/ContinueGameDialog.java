/*
 * A centred dialog at 90% of the display width with cancel and confirm text buttons. Each button
 * calls the matching method of mOnButtonClick, if one is set, and then dismisses the dialog. So
 * the callback runs while the dialog is still showing.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.common.base.dialog.BaseDialog;

public class ContinueGameDialog extends BaseDialog implements View.OnClickListener {

    private TextView mtv_cancel, mtv_sure;

    public ContinueGameDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mtv_cancel = mDialog.findViewById(R.id.tv_continue_game_cancel);
        mtv_sure = mDialog.findViewById(R.id.tv_continue_game_sure);
    }

    @Override
    public void setListener() {
        mtv_cancel.setOnClickListener(this);
        mtv_sure.setOnClickListener(this);
    }

    @Override
    protected void initDialog() {
        // Worked example: a display 1080 pixels wide gives (int) 972.0 = 972 pixels.
        setWidth((int) (AppApplication.getDisplayWidth() * 0.9));
        setContentView(R.layout.view_dialog_continue_game);
        setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A null callback is skipped, but the dialog is still dismissed.
            case R.id.tv_continue_game_cancel:
                if (mOnButtonClick != null)
                    mOnButtonClick.onClickCancel();
                dismissDialog();
                break;
            case R.id.tv_continue_game_sure:
                if (mOnButtonClick != null)
                    mOnButtonClick.onClickSure();
                dismissDialog();
                break;

        }
    }
}
