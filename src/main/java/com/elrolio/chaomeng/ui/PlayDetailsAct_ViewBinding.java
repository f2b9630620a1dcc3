/*
 * Wires each view field of a PlayDetailsAct to the view with its id under a root view, and sends
 * clicks on three of those views to the activity's onViewClicked. The constructor looks up each id
 * and casts it to the field's type; Utils throws if a required view is missing or has another
 * type. The three clickable views are also kept here so unbind can detach their listeners. unbind
 * nulls every bound field and may run only once, after the constructor has finished.
 */
package com.elrolio.chaomeng.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolio.chaomeng.R;

public class PlayDetailsAct_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that is how a second unbind is detected.
     */
    private PlayDetailsAct target;

    /**
     * Kept only so unbind can remove the click listener set on this view; exchangeImgView and
     * mailImgView serve the same purpose.
     */
    private View userRlView;
    private View exchangeImgView;
    private View mailImgView;

    @UiThread
    public PlayDetailsAct_ViewBinding(PlayDetailsAct target) {
        // Searches the whole window, so the activity's layout must already be inflated, or every
        // required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayDetailsAct_ViewBinding(final PlayDetailsAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not under source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.playImg = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'playImg'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
        target.serialNumberTv = Utils.findRequiredViewAsType(source, R.id.serial_number_tv, "field 'serialNumberTv'", TextView.class);
        target.currentStateTv = Utils.findRequiredViewAsType(source, R.id.current_state_tv, "field 'currentStateTv'", TextView.class);
        target.exchangeCurrencyTv = Utils.findRequiredViewAsType(source, R.id.exchange_currency_tv, "field 'exchangeCurrencyTv'", TextView.class);

        target.nameUserPhone = Utils.findRequiredViewAsType(source, R.id.name_user_phone, "field 'nameUserPhone'", TextView.class);
        target.addressUser = Utils.findRequiredViewAsType(source, R.id.address_user, "field 'addressUser'", TextView.class);
        target.orderUser = Utils.findRequiredViewAsType(source, R.id.order_user, "field 'orderUser'", TextView.class);
        target.stateUser = Utils.findRequiredViewAsType(source, R.id.state_user, "field 'stateUser'", TextView.class);
        target.nameUser = Utils.findRequiredViewAsType(source, R.id.name_user, "field 'nameUser'", TextView.class);
        target.numberUser = Utils.findRequiredViewAsType(source, R.id.number_user, "field 'numberUser'", TextView.class);

        // This view both fills a field and gets a click handler, so it is found once as a plain
        // View and then cast; the raw view is kept for the listener and for unbind.
        View view = Utils.findRequiredView(source, R.id.user_rl, "field 'userRl' and method 'onViewClicked'");
        target.userRl = Utils.castView(view, R.id.user_rl, "field 'userRl'", RelativeLayout.class);
        userRlView = view;
        // A DebouncingOnClickListener ignores clicks until the reset it posts after a click has
        // run, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three clickable views call the same onViewClicked, which has to tell them
                // apart by view id.
                target.onViewClicked(view);
            }
        });
        target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
        target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
        target.rlThree = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
        // The local view is reused, so each *View field must be stored before the variable is
        // overwritten by the next lookup.
        view = Utils.findRequiredView(source, R.id.exchange_img, "field 'exchangeImg' and method 'onViewClicked'");
        target.exchangeImg = Utils.castView(view, R.id.exchange_img, "field 'exchangeImg'", ImageView.class);
        exchangeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.mail_img, "field 'mailImg' and method 'onViewClicked'");
        target.mailImg = Utils.castView(view, R.id.mail_img, "field 'mailImg'", ImageView.class);
        mailImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // These field names do not match their ids; if the lookup fails, the error message uses
        // the field name.
        target.mtv_content = Utils.findRequiredViewAsType(source, R.id.tv_play_details_content, "field 'mtv_content'", TextView.class);
        target.miv_enter = Utils.findRequiredViewAsType(source, R.id.iv_play_details_enter, "field 'miv_enter'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PlayDetailsAct target = this.target;
        // A second call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above rejects any later call.
        this.target = null;

        target.playImg = null;
        target.nameTv = null;
        target.timeTv = null;
        target.numberTv = null;
        target.serialNumberTv = null;
        target.currentStateTv = null;
        target.exchangeCurrencyTv = null;
        target.nameUserPhone = null;
        target.addressUser = null;
        target.orderUser = null;
        target.stateUser = null;
        target.nameUser = null;
        target.numberUser = null;
        target.userRl = null;
        target.rlOne = null;
        target.rlTwo = null;
        target.rlThree = null;
        target.exchangeImg = null;
        target.mailImg = null;
        target.mtv_content = null;
        target.miv_enter = null;

        // Removing the listeners means these views no longer hold the anonymous listeners, and
        // through them the activity.
        userRlView.setOnClickListener(null);
        userRlView = null;
        exchangeImgView.setOnClickListener(null);
        exchangeImgView = null;
        mailImgView.setOnClickListener(null);
        mailImgView = null;
    }
}
