/*
 * Connects a MyCurrencyAct's view fields to views in its layout, sends clicks on the refresh and
 * recharge text views to the activity's onViewClicked, and undoes that wiring in unbind. The
 * constructor finds each id under the source view and stores the typed view in the activity field.
 * It keeps the two clickable views so their listeners can be removed later. The target field also
 * serves as the bound flag, so unbind may run only once.
 */
package com.elrolio.chaomeng.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolio.chaomeng.R;
import com.elrolio.common.pulltorefreshview.PullToRefreshView;
import com.elrolio.common.xlistview.XListView;

public class MyCurrencyAct_ViewBinding implements Unbinder {
  private MyCurrencyAct target;

  private View view2131624176;

  private View view2131624174;

  @UiThread
  public MyCurrencyAct_ViewBinding(MyCurrencyAct target) {
    // The decor view becomes the search root, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCurrencyAct_ViewBinding(final MyCurrencyAct target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'tvBalance'", TextView.class);
    target.detailedList = Utils.findRequiredViewAsType(source, R.id.detailed_list, "field 'detailedList'", XListView.class);
    // A required lookup throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    view2131624176 = view;
    // The debouncing listener drops a second tap that arrives before the main thread resets it, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view2131624174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCurrencyAct target = this.target;
    // A second call lands here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.detailedList = null;
    target.tvRefresh = null;
    target.tvRecharge = null;
    target.pullToRefresh = null;

    // Clearing the listeners on the kept views drops the anonymous listeners, and with them their
    // captured reference to the activity.
    view2131624176.setOnClickListener(null);
    view2131624176 = null;
    view2131624174.setOnClickListener(null);
    view2131624174 = null;
  }
}
