/*
 * Binds MyDollsAct's action-bar views, grid, status container and pull-to-refresh view from its
 * layout, and sends clicks on the left action-bar icon to onViewClicked. Only that icon gets a
 * listener, so it is the one view kept for unbind to clear. unbind nulls every bound field on the
 * activity and may run only once.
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
import com.elrolio.chaomeng.ui.widget.MultipleStatusView;
import com.elrolio.common.gridview.XStaggerView;
import com.elrolio.common.pulltorefreshview.PullToRefreshView;

public class MyDollsAct_ViewBinding implements Unbinder {
  private MyDollsAct target;

  private View view2131624182;

  @UiThread
  public MyDollsAct_ViewBinding(MyDollsAct target) {
    // The decor view is the search root. This works only after setContentView, which
    // MyDollsAct.initView calls before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDollsAct_ViewBinding(final MyDollsAct target, View source) {
    this.target = target;

    View view;
    target.ivActionbarLogo = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_logo, "field 'ivActionbarLogo'", ImageView.class);
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    // Any required lookup throws if its id is missing, and the description string supplies the
    // field and method names for the error.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    view2131624182 = view;
    // The debouncing listener ignores a repeat tap until the main thread resets it, so a double
    // tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvBaseGridview = Utils.findRequiredViewAsType(source, R.id.gv_base_gridview, "field 'gvBaseGridview'", XStaggerView.class);
    // The field name and the layout id differ. Only the description string mentions msv_container,
    // for error messages.
    target.msv_container = Utils.findRequiredViewAsType(source, R.id.mv_details_container, "field 'msv_container'", MultipleStatusView.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'mPullToRefreshView'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDollsAct target = this.target;
    // target is nulled on the first call, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarLogo = null;
    target.tvActionbarTitle = null;
    target.ivActionbarLeft = null;
    target.gvBaseGridview = null;
    target.msv_container = null;
    target.mPullToRefreshView = null;

    // Removing the listener drops its captured reference to the activity.
    view2131624182.setOnClickListener(null);
    view2131624182 = null;
  }
}
