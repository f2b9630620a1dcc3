/*
 * A BaseDialog with all three hooks left empty, so the window keeps the theme's size and gravity
 * until the caller sets content and layout.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;

import com.elrolio.common.base.dialog.BaseDialog;

/**
 * 提示弹窗, 内容由调用方 setContentView 设置
 */
public class HintDialog extends BaseDialog {

    public HintDialog(Context context) {
        super(context);
    }

    @Override
    protected void initDialog() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
    }
}
