/*
 * Binds seven view fields of a VerifyAct to views found by id under a root view, without any click
 * handlers. Each lookup throws through Utils if the id is missing or the view has the wrong type.
 * unbind nulls those fields and throws if it is called a second time.
 */
package com.elrolio.chaomeng.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.ui.widget.SecurityCodeView;

public class VerifyAct_ViewBinding implements Unbinder {
    private VerifyAct target;

    @UiThread
    public VerifyAct_ViewBinding(VerifyAct target) {
        // Searches the whole window, so both the action bar views and the verify views must be in
        // the activity's inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifyAct_ViewBinding(VerifyAct target, View source) {
        this.target = target;

        // Field names differ from the ids: mtv_title binds to the action bar title, and mtv_phone
        // below binds to tv_verify_title.
        target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mtv_title'", TextView.class);
        target.miv_back = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_left, "field 'miv_back'", ImageView.class);
        target.mtv_phone = Utils.findRequiredViewAsType(source, R.id.tv_verify_title, "field 'mtv_phone'", TextView.class);
        // The view with this id must be a SecurityCodeView, or a subclass of it, or the lookup
        // throws.
        target.msv_code = Utils.findRequiredViewAsType(source, R.id.sv_verify_code, "field 'msv_code'", SecurityCodeView.class);
        target.mtv_retrieve = Utils.findRequiredViewAsType(source, R.id.tv_verify_retrieve, "field 'mtv_retrieve'", TextView.class);
        target.mtv_get = Utils.findRequiredViewAsType(source, R.id.tv_verify_getcode, "field 'mtv_get'", TextView.class);
        target.mtv_register = Utils.findRequiredViewAsType(source, R.id.tv_verify_register, "field 'mtv_register'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above rejects any later call.
        this.target = null;

        target.mtv_title = null;
        target.miv_back = null;
        target.mtv_phone = null;
        target.msv_code = null;
        target.mtv_retrieve = null;
        target.mtv_get = null;
        target.mtv_register = null;
    }
}
