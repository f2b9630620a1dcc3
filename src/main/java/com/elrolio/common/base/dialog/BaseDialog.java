/*
 * Wraps an android Dialog and fixes its setup order: the constructor creates the dialog with a
 * theme, then calls initDialog, initView and setListener in that order, so a subclass sets content
 * before looking up views and attaching listeners. The other methods forward to the Dialog or its
 * Window, and one OnButtonClickChangeListener is stored for subclasses to call.
 */
package com.elrolio.common.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrolio.chaomeng.R;

/**
 * dialog 基类: 子类在 initDialog 里设置布局和窗口, 构造时随后调用 initView 和 setListener
 */
public abstract class BaseDialog implements DialogInterface {

    protected Dialog mDialog;
    protected Context mContext;
    protected OnButtonClickChangeListener mOnButtonClick;

    /**
     * Uses the Dialog_Plain style when no theme is given.
     */
    public BaseDialog(Context context) {
        this(context, R.style.Dialog_Plain);
    }

    public BaseDialog(Context context, int themeResId) {
        mContext = context;
        mDialog = new Dialog(context, themeResId);
        // 先装好窗口, 之后设置的宽高不会被浮动主题改回 wrap_content
        mDialog.getWindow().getDecorView();
        initDialog();
        initView();
        // These hooks run inside the base constructor, before the subclass's own field
        // initializers, so a subclass field given a value in its declaration would overwrite
        // whatever the hooks assigned to it.
        setListener();
    }

    /**
     * 设置布局、宽高和位置
     */
    protected abstract void initDialog();

    @Override
    public void showDialog() {
        mDialog.show();
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void dismissDialog() {
        mDialog.dismiss();
    }

    @Override
    public void setContentView(int layoutResId) {
        mDialog.setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        mDialog.setContentView(view);
    }

    @Override
    public void setGravity(int gravity) {
        mDialog.getWindow().setGravity(gravity);
    }

    @Override
    public void setWidth(int widthPixels) {
        Window window = mDialog.getWindow();
        // Reads, changes and writes back the window attributes so only the width changes;
        // setHeight does the same for height.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = widthPixels;
        window.setAttributes(lp);
    }

    @Override
    public void setHeight(int heightPixels) {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = heightPixels;
        window.setAttributes(lp);
    }

    @Override
    public void setAnimation(int style) {
        mDialog.getWindow().setWindowAnimations(style);
    }

    public void setOnButtonClickChangeListener(OnButtonClickChangeListener listener) {
        mOnButtonClick = listener;
    }

    /**
     * 按钮回调
     */
    public interface OnButtonClickChangeListener {
        void onClickSure();

        void onClickCopy();

        void onClickCancel();
    }
}
