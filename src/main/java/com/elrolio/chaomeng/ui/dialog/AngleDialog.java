/*
 * A full-width centred dialog whose one close image dismisses it. initView looks up the view, and
 * setListener attaches the click handler, so initView must run first. Touches outside the dialog
 * do not cancel it.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.common.base.dialog.BaseDialog;

public class AngleDialog extends BaseDialog implements View.OnClickListener {

    private ImageView img_close;

    public AngleDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the close image gets this listener, so this is the only case handled.
            case R.id.img_close:
                dismissDialog();
                break;
        }
    }

    @Override
    public void initView() {
        img_close = mDialog.findViewById(R.id.img_close);
    }

    @Override
    public void setListener() {
        img_close.setOnClickListener(this);
    }


    @Override
    protected void initDialog() {
        setWidth(AppApplication.getDisplayWidth());
        setContentView(R.layout.dialog_angle);
        setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
    }

}
