/*
 * Loading dialog on BaseDialog with a fixed theme: initDialog sizes, fills and centers it, blocks
 * dismissal by outside taps and may swap the spinner drawable; it has no views or listeners to
 * wire.
 */
package com.elrolio.common.base.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.elrolio.chaomeng.R;
import com.elrolio.common.utils.CommonUtils;

/**
 * 正在加载 dialog
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        // The only public constructor, so every instance gets the Dialog_Loading theme.
        this(context, R.style.Dialog_Loading);
    }

    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initDialog() {
        super.setWidth(CommonUtils.dip2px(100));
        super.setHeight(CommonUtils.dip2px(86));

        super.setContentView(R.layout.view_dialog_loading);

        super.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);

        // Runs only on API 23 and above, since LOLLIPOP_MR1 is API 22; older versions keep the
        // layout's own progress drawable. The lookup relies on the content view set earlier in
        // this method.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ProgressBar progressBar = mDialog.findViewById(R.id.pb_dialog_loading);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.anim_loading6);
            progressBar.setIndeterminateDrawable(drawable);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }
}
