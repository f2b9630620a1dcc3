/*
 * Binds six action-bar and web-content views of a WebAct to its fields, and clears them again. The
 * two-argument constructor looks up each view by id under a root view and stores it. The
 * one-argument form uses the activity window's decor view as that root. unbind nulls every field
 * and works only once: a second call throws.
 */
package com.elrolio.chaomeng.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrolio.chaomeng.R;

public class WebAct_ViewBinding implements Unbinder {
  private WebAct target;

  @UiThread
  public WebAct_ViewBinding(WebAct target) {
    // The decor view is the window's top view, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebAct_ViewBinding(WebAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has the wrong view type, and names the
    // quoted field in that error.
    target.miv_back = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_left, "field 'miv_back'", ImageView.class);
    target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mtv_title'", TextView.class);
    target.miv_right = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'miv_right'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_webview_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mll_content = Utils.findRequiredViewAsType(source, R.id.ll_webview_content, "field 'mll_content'", LinearLayout.class);
    target.miv_logo = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_logo, "field 'miv_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so any later unbind call fails the null
    // check above.
    this.target = null;

    target.miv_back = null;
    target.mtv_title = null;
    target.miv_right = null;
    target.mProgressBar = null;
    target.mll_content = null;
    target.miv_logo = null;
  }
}
