/*
 * Binds PropAct's close button, tab strip and pager to its fields, with only the close button
 * routed to onViewClicked. unbind clears all three fields and detaches that single listener.
 */
package com.elrolio.chaomeng.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.ui.widget.PagerSlidingTabStrip;

public class PropAct_ViewBinding implements Unbinder {
  private PropAct target;

  /**
   * The close view is kept only so that unbind can remove its listener.
   */
  private View closeImgView;

  @UiThread
  public PropAct_ViewBinding(PropAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropAct_ViewBinding(final PropAct target, View source) {
    this.target = target;

    View view;
    // The close image is both a field and a click source, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onViewClicked'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab strip and pager are bound as plain fields with no listener, so unbind only has to
    // null them.
    target.tabNews = Utils.findRequiredViewAsType(source, R.id.tab_news, "field 'tabNews'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropAct target = this.target;
    // Guards against a double unbind; the target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImg = null;
    target.tabNews = null;
    target.pager = null;

    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
