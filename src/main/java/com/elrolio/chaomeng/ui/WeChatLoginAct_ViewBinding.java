/*
 * Binds WeChatLoginAct's action-bar views and routes six views to one onViewClicked: the back
 * icon, the WeChat icon and text, the protocol link and the phone and password login links. Only
 * the back icon, logo and title become activity fields; the other five are click-only. unbind
 * nulls those three fields and then detaches all six listeners.
 */
package com.elrolio.chaomeng.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolio.chaomeng.R;

public class WeChatLoginAct_ViewBinding implements Unbinder {
  private WeChatLoginAct target;

  /**
   * Each of these six fields keeps one clicked view so that unbind can remove its listener.
   */
  private View ivActionbarLeftView;

  private View ivWechatLoginView;

  private View tvWechatLoginView;

  private View tvLoginProtocolView;

  private View tvPhoneLoginView;

  private View tvPwdLoginView;

  @UiThread
  public WeChatLoginAct_ViewBinding(WeChatLoginAct target) {
    // With no explicit root, views are found under the window's decor view, so the content view
    // must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatLoginAct_ViewBinding(final WeChatLoginAct target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and a click source; findRequiredView throws with this
    // description if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    ivActionbarLeftView = view;
    // Each debouncing listener forwards to the same onViewClicked, so the activity must branch on
    // the view id; a fast double tap produces only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logo and title are bound as fields only, with no listener.
    target.ivActionbarLogo = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_logo, "field 'ivActionbarLogo'", ImageView.class);
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    // The WeChat icon and the WeChat text below are separate views with identical handling, so
    // onViewClicked may see either id for the same action.
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onViewClicked'");
    ivWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "method 'onViewClicked'");
    tvWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The protocol, phone-login and password-login views are click-only and have no activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_login_protocol, "method 'onViewClicked'");
    tvLoginProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onViewClicked'");
    tvPhoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "method 'onViewClicked'");
    tvPwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatLoginAct target = this.target;
    // A second unbind throws; the target reference is set to null before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three bound fields exist on the activity; the five click-only views are reached
    // only through the listener fields.
    target.ivActionbarLeft = null;
    target.ivActionbarLogo = null;
    target.tvActionbarTitle = null;

    // Removing each listener releases the anonymous class that captured the activity.
    ivActionbarLeftView.setOnClickListener(null);
    ivActionbarLeftView = null;
    ivWechatLoginView.setOnClickListener(null);
    ivWechatLoginView = null;
    tvWechatLoginView.setOnClickListener(null);
    tvWechatLoginView = null;
    tvLoginProtocolView.setOnClickListener(null);
    tvLoginProtocolView = null;
    tvPhoneLoginView.setOnClickListener(null);
    tvPhoneLoginView = null;
    tvPwdLoginView.setOnClickListener(null);
    tvPwdLoginView = null;
  }
}
