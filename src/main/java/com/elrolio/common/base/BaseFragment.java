/*
 * Base for the app's fragments: onCreateView builds the layout through the subclass hooks
 * initView, setView and setListener, either once and then reused or anew on each call, depending
 * on setIsContainer. onAttach keeps the context used for starting activities, onResume and onPause
 * keep isAppear in step with visibility, and the text helpers behave like those in BaseActivity.
 */
package com.elrolio.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment {

	protected Context mContext = null;
	private View rootView;
	protected boolean isAppear = false; // 状态标签
	/**
	 * Read in onCreateView, so setIsContainer must be called before the view is created to take
	 * effect.
	 */
	private boolean isContainer = false; // container

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = null;
		if (isContainer) {
			// 每次都重新创建view
			rootView = initView(inflater,container);
			setView();
			setListener();
			view = rootView;
		} else {
			// 是否是第一次创建
			if (rootView == null) {
				rootView = initView(inflater,container);
				setView();
				setListener();
			}

			// A cached view still attached to a parent from an earlier creation must be detached
			// first, since a view can have only one parent and adding it again would throw.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}

			view = rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
		}

		return view;
	}

	/**
	 * container
	 * @param is
	 */
	protected void setIsContainer(boolean is) {
		this.isContainer = is;
	}

	@Override
	public void onPause() {
		super.onPause();
		isAppear = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isAppear = true;
	}

	protected abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);

	protected abstract void setListener();

	protected abstract void setView();

	/**
	 * 开启新界面
	 * 
	 * @param cla
	 *            启动的class
	 */
	protected void startIntent(Class<?> cla) {
		Intent intent = new Intent(mContext, cla);
		startActivity(intent);
	}

	protected void startIntent(Class<?> cla, Bundle bundle) {
		Intent intent = new Intent(mContext, cla);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	// 文本
	protected void setText(TextView textView, String text, boolean needGone) {
		if (textView != null) {

			if (TextUtils.isEmpty(text)) {
				if (needGone) {
					textView.setVisibility(View.GONE);
				}
			} else {
				textView.setText(text);
			}
		}
	}

	protected void setText(TextView textView, int text, boolean needGone) {
		if (textView != null) {
			String str = String.valueOf(text);
			if (TextUtils.isEmpty(str)) {
				if (needGone) {
					textView.setVisibility(View.GONE);
				}
			} else {
				textView.setText(str);
			}
		}
	}

	protected void setText(TextView textView, String text) {
		setText(textView, text, false);
	}

	protected void setText(TextView textView, int text) {
		setText(textView, text, false);
	}
}
