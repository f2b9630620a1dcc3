/*
 * Contract for a wrapped dialog: content from a layout id or a view, gravity, pixel width and
 * height and an animation style, plus show, showing-state and dismiss calls and initView and
 * setListener hooks for wiring the content.
 */
package com.elrolio.common.base.dialog;

import android.view.View;

public interface DialogInterface {

	/**
	 * 显示dialog
	 */
	public void showDialog();

	/**
	 * 是否显示正在显示
	 */
	public boolean isShowing();

	/**
	 * 关闭dialog
	 */
	public void dismissDialog();

	/**
	 * 设置dialog 的view
	 */

	public void setContentView(int layoutResId);

	public void setContentView(View view);

	/**
	 * 设置dialog 布局 方向
	 */
	public void setGravity(int gravity);

	/**
	 * 设置dialog宽高
	 */

	public void setWidth(int widthPixels);

	public void setHeight(int heightPixels);

	/**
	 * 初始化dialog内部的view
	 */
	public void initView();

	/**
	 * 设置dialog监听器
	 */
	public void setListener();

	public void setAnimation(int style);
}
