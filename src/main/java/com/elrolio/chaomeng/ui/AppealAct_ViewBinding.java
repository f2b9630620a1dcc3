/*
 * Fills AppealAct's @BindView fields by looking up each id in a source view and casting it to the
 * field's type, then clears them again on unbind. The one-argument constructor searches the
 * activity's window decor view, so the content view has to be set first. findRequiredViewAsType
 * throws if a view is missing or has the wrong type, and the quoted field name goes into that
 * message. unbind works once only: target is nulled on the first call, so a second call throws
 * IllegalStateException.
 */
package com.elrolio.chaomeng.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrolio.chaomeng.R;

public class AppealAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; null after unbind, which marks the bindings as cleared.
   */
  private AppealAct target;

  @UiThread
  public AppealAct_ViewBinding(AppealAct target) {
    // The decor view spans the whole window, so every id in the activity's content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealAct_ViewBinding(AppealAct target, View source) {
    this.target = target;

    // Fields are assigned directly, so the matching fields in AppealAct must not be private.
    target.submitRg = Utils.findRequiredViewAsType(source, R.id.submit_rg, "field 'submitRg'", RadioGroup.class);
    target.conditionRbOne = Utils.findRequiredViewAsType(source, R.id.condition_rb_one, "field 'conditionRbOne'", RadioButton.class);
    target.conditionRbTwo = Utils.findRequiredViewAsType(source, R.id.condition_rb_two, "field 'conditionRbTwo'", RadioButton.class);
    target.conditionRbThree = Utils.findRequiredViewAsType(source, R.id.condition_rb_three, "field 'conditionRbThree'", RadioButton.class);
    target.conditionRbFour = Utils.findRequiredViewAsType(source, R.id.condition_rb_four, "field 'conditionRbFour'", RadioButton.class);
    target.conditionRbFive = Utils.findRequiredViewAsType(source, R.id.condition_rb_five, "field 'conditionRbFive'", RadioButton.class);
    target.conditionRbSix = Utils.findRequiredViewAsType(source, R.id.condition_rb_six, "field 'conditionRbSix'", RadioButton.class);
    target.conditionRbSeven = Utils.findRequiredViewAsType(source, R.id.condition_rb_seven, "field 'conditionRbSeven'", RadioButton.class);
    target.conditionRbEight = Utils.findRequiredViewAsType(source, R.id.condition_rb_eight, "field 'conditionRbEight'", RadioButton.class);
    target.conditionRbNine = Utils.findRequiredViewAsType(source, R.id.condition_rb_nine, "field 'conditionRbNine'", RadioButton.class);
    target.conditionEt = Utils.findRequiredViewAsType(source, R.id.condition_et, "field 'conditionEt'", EditText.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.dollImg = Utils.findRequiredViewAsType(source, R.id.doll_img, "field 'dollImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated call fail at the check above.
    this.target = null;

    // Nulling each field drops the activity's references to the views; any later use of them in
    // AppealAct would throw NullPointerException.
    target.submitRg = null;
    target.conditionRbOne = null;
    target.conditionRbTwo = null;
    target.conditionRbThree = null;
    target.conditionRbFour = null;
    target.conditionRbFive = null;
    target.conditionRbSix = null;
    target.conditionRbSeven = null;
    target.conditionRbEight = null;
    target.conditionRbNine = null;
    target.conditionEt = null;
    target.submitTv = null;
    target.dollImg = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
