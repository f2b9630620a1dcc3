/*
 * Shows the "not caught" result as a full-width dialog at the top of the screen and forwards its
 * two buttons to the OnButtonClickChangeListener held by BaseDialog. Back and outside touches are
 * both disabled, so the buttons are the only way out, and the dialog stays shown until the
 * listener dismisses it.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.common.base.dialog.BaseDialog;

/**
 * 没抓中弹窗: "继续" 回调 onClickCancel, "结束" 回调 onClickSure, 关闭交给回调方
 */
public class CaughtNoDialog extends BaseDialog implements View.OnClickListener {

    private TextView mtv_continue, mtv_end, mtv_text;

    public CaughtNoDialog(Context context) {
        super(context);
        mDialog.setCancelable(false);
    }

    @Override
    protected void initDialog() {
        setWidth(AppApplication.getDisplayWidth());
        setContentView(R.layout.view_dialog_capture_no);
        setGravity(Gravity.TOP);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        mtv_continue = mDialog.findViewById(R.id.tv_caught_no_continue);
        mtv_end = mDialog.findViewById(R.id.tv_caught_no_end);
        mtv_text = mDialog.findViewById(R.id.tv_caught_no);
    }

    @Override
    public void setListener() {
        mtv_continue.setOnClickListener(this);
        mtv_end.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on either button do nothing.
        if (mOnButtonClick == null) return;
        switch (v.getId()) {
            case R.id.tv_caught_no_continue://继续游戏
                mOnButtonClick.onClickCancel();
                break;
            case R.id.tv_caught_no_end://结束游戏
                mOnButtonClick.onClickSure();
                break;
        }
    }

    /**
     * Replaces the result message; the text view is already bound because BaseDialog's constructor
     * runs initView.
     */
    public void onText(String text) {
        mtv_text.setText(text);
    }
}
