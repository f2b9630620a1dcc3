/*
 * Binds MyInfoAct's portrait and name views to its fields and sends clicks on both row layouts to
 * onViewClicked, which must tell the rows apart by view id. unbind reverses each step so the views
 * no longer point back to the activity.
 */
package com.elrolio.chaomeng.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.ui.widget.CircleImageView;

public class MyInfoAct_ViewBinding implements Unbinder {
  private MyInfoAct target;

  /**
   * The row views are kept only so that unbind can remove their click listeners.
   */
  private View portraitRlView;

  private View nameRlView;

  @UiThread
  public MyInfoAct_ViewBinding(MyInfoAct target) {
    // With no explicit root, views are looked up under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoAct_ViewBinding(final MyInfoAct target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception ButterKnife throws when a required id is
    // missing from the layout.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.portrait_rl, "field 'portraitRl' and method 'onViewClicked'");
    target.portraitRl = Utils.castView(view, R.id.portrait_rl, "field 'portraitRl'", RelativeLayout.class);
    portraitRlView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_rl, "field 'nameRl' and method 'onViewClicked'");
    target.nameRl = Utils.castView(view, R.id.name_rl, "field 'nameRl'", RelativeLayout.class);
    nameRlView = view;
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
    MyInfoAct target = this.target;
    // A second unbind throws because this.target has already been set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitIv = null;
    target.portraitRl = null;
    target.nameTv = null;
    target.nameRl = null;

    // Removing the listeners releases the anonymous classes, each of which captures the target
    // activity.
    portraitRlView.setOnClickListener(null);
    portraitRlView = null;
    nameRlView.setOnClickListener(null);
    nameRlView = null;
  }
}
