/*
 * Binds SettingsAct's action-bar views, setting rows and two checkboxes to its fields and routes
 * six of them to a single onViewClicked. Each clickable view is held in its own numbered field so
 * unbind can later remove its listener. unbind first clears the target reference, then nulls the
 * eight activity fields, then detaches the six listeners.
 */
package com.elrolio.chaomeng.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolio.chaomeng.R;

/**
 * SettingsAct's @OnClick names six ids (pinned in public.xml): the back and logo icons, about
 * us, exit, update and the sound row all call onViewClicked.
 */
public class SettingsAct_ViewBinding implements Unbinder {
  private SettingsAct target;

  /**
   * The six numbered fields are assigned, in declaration order, the back icon, logo icon, about-us
   * row, exit text, update row and sound row views.
   */
  private View view2131624182;

  private View view2131624181;

  private View view2131624267;

  private View view2131624252;

  private View view2131624254;

  private View view2131624253;

  @UiThread
  public SettingsAct_ViewBinding(SettingsAct target) {
    // With no explicit root, the lookups below search the decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsAct_ViewBinding(final SettingsAct target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and a click source; findRequiredView throws with this
    // description if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    view2131624182 = view;
    // Every listener here forwards to the same onViewClicked, so SettingsAct must switch on the
    // view id; the debouncing listener collapses a rapid double tap into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actionbar_logo, "field 'ivActionbarLogo' and method 'onViewClicked'");
    target.ivActionbarLogo = Utils.castView(view, R.id.iv_actionbar_logo, "field 'ivActionbarLogo'", ImageView.class);
    view2131624181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is a field only; no click is wired to it.
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_settings_about_us, "field 'rlSettingsAboutUs' and method 'onViewClicked'");
    target.rlSettingsAboutUs = Utils.castView(view, R.id.rl_settings_about_us, "field 'rlSettingsAboutUs'", RelativeLayout.class);
    view2131624267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_exit, "field 'tvSettingsExit' and method 'onViewClicked'");
    target.tvSettingsExit = Utils.castView(view, R.id.tv_settings_exit, "field 'tvSettingsExit'", TextView.class);
    view2131624252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both checkboxes are bound without any listener, so toggling them never reaches onViewClicked
    // and SettingsAct has to read or observe them itself.
    target.cbSettingsSound = Utils.findRequiredViewAsType(source, R.id.cb_settings_sound, "field 'cbSettingsSound'", CheckBox.class);
    target.cbSettingsBgm = Utils.findRequiredViewAsType(source, R.id.cb_settings_bgm, "field 'cbSettingsBgm'", CheckBox.class);
    // The update row is exposed on the activity under the field name mrl_update.
    view = Utils.findRequiredView(source, R.id.rl_settings_update, "field 'mrl_update' and method 'onViewClicked'");
    target.mrl_update = Utils.castView(view, R.id.rl_settings_update, "field 'mrl_update'", RelativeLayout.class);
    view2131624254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sound row is click-only with no activity field, so unbind has nothing to null for it on
    // the target but still removes its listener.
    view = Utils.findRequiredView(source, R.id.rl_settings_sound, "method 'onViewClicked'");
    view2131624253 = view;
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
    SettingsAct target = this.target;
    // A second unbind throws; this.target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight bound fields are cleared here; the sound row had no field.
    target.ivActionbarLeft = null;
    target.ivActionbarLogo = null;
    target.tvActionbarTitle = null;
    target.rlSettingsAboutUs = null;
    target.tvSettingsExit = null;
    target.cbSettingsSound = null;
    target.cbSettingsBgm = null;
    target.mrl_update = null;

    // Detaching each listener drops the anonymous class that captured the activity.
    view2131624182.setOnClickListener(null);
    view2131624182 = null;
    view2131624181.setOnClickListener(null);
    view2131624181 = null;
    view2131624267.setOnClickListener(null);
    view2131624267 = null;
    view2131624252.setOnClickListener(null);
    view2131624252 = null;
    view2131624254.setOnClickListener(null);
    view2131624254 = null;
    view2131624253.setOnClickListener(null);
    view2131624253 = null;
  }
}
