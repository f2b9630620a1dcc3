/*
 * A centred exit prompt at 90% of the display width, with cancel and confirm buttons and a message
 * line. initDialog calls initView and setListener itself right after setting the layout, so the
 * view fields are ready once setup is done. Each button calls its callback method, if one is set,
 * and then dismisses the dialog.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.common.base.dialog.BaseDialog;

public class ExitDialog extends BaseDialog implements View.OnClickListener {

    private TextView mtv_cancel, mtv_sure, mtv_content;

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    protected void initDialog() {
        setWidth((int) (AppApplication.getDisplayWidth() * 0.9));
        setContentView(R.layout.view_dialog_exit);
        setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);

        // These run after setContentView, because findViewById needs the layout in place.
        initView();
        setListener();
    }

    @Override
    public void initView() {
        mtv_content = mDialog.findViewById(R.id.tv_exit_promt);
        mtv_cancel = mDialog.findViewById(R.id.tv_exit_cancel);
        mtv_sure = mDialog.findViewById(R.id.tv_exit_sure);
    }

    @Override
    public void setListener() {
        mtv_cancel.setOnClickListener(this);
        mtv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit_cancel:
                // The callback is optional; with none set, either button simply dismisses the
                // dialog.
                if (mOnButtonClick != null)
                    mOnButtonClick.onClickCancel();

                dismissDialog();
                break;
            case R.id.tv_exit_sure:
                if (mOnButtonClick != null)
                    mOnButtonClick.onClickSure();

                dismissDialog();
                break;
        }
    }

    /**
     * Null or empty content keeps whatever text the layout already shows.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content))
            mtv_content.setText(content);
    }
}
