/*
 * Fills a pay-list row holder's image and name fields from the row view, and nulls them again on
 * unbind. Unbinding works only once: the stored target is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.elrolio.chaomeng.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrolio.chaomeng.R;

public class PayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayAdapter.ViewHolder target;

  @UiThread
  public PayAdapter$ViewHolder_ViewBinding(PayAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a missing id or a view of another type fails here rather than
    // leaving a null field.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_pay_image, "field 'mImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mName = null;
  }
}
