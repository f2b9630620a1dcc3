/*
 * Connects MyAct's annotated fields to views in its layout and routes taps on thirteen of them to
 * MyAct.onViewClicked. The constructor looks each id up once, casts it to the field's type and
 * assigns it. Clickable views are also kept in private fields so that unbind can detach their
 * listeners later. Binding must run after the content view is set, and unbind may run only once;
 * after it, the activity's view fields are null. Each listener forwards the tapped view itself, so
 * onViewClicked tells the sources apart by id.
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
import com.elrolio.chaomeng.ui.widget.CircleImageView;

public class MyAct_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind is detected.
   */
  private MyAct target;

  /**
   * Clickable views are kept only so that unbind can clear their listeners; display-only views get
   * no such field.
   */
  private View ivMyBackView;
  private View ivMyHeadView;
  private View tvMyNicknameView;
  private View ivMyRechargeView;
  private View rlMyCoinsView;
  private View rlMyRecordView;
  private View rlMyDollsView;
  private View rlMyInviteView;
  private View rlMyInviteCodeView;
  private View rlMyMsgView;
  private View rlMyFeedbackView;
  private View rlMySettingsView;
  private View ivMyVipView;

  @UiThread
  public MyAct_ViewBinding(MyAct target) {
    // With no source given, the window's decor view is searched, so it covers the whole activity
    // layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAct_ViewBinding(final MyAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error. castView then checks the type, so changing the layout to a
    // different widget class fails here rather than later.
    view = Utils.findRequiredView(source, R.id.iv_my_back, "field 'ivMyBack' and method 'onViewClicked'");
    target.ivMyBack = Utils.castView(view, R.id.iv_my_back, "field 'ivMyBack'", ImageView.class);
    ivMyBackView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables them, so a
    // fast double tap reaches onViewClicked once. The same pattern repeats for each clickable view
    // below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_head, "field 'ivMyHead' and method 'onViewClicked'");
    // Cast to CircleImageView because MyAct calls setBorderWidth on it; a plain ImageView in the
    // layout would fail this check.
    target.ivMyHead = Utils.castView(view, R.id.iv_my_head, "field 'ivMyHead'", CircleImageView.class);
    ivMyHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_nickname, "field 'tvMyNickname' and method 'onViewClicked'");
    target.tvMyNickname = Utils.castView(view, R.id.tv_my_nickname, "field 'tvMyNickname'", TextView.class);
    tvMyNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Capture count and coins have no click handler. findRequiredViewAsType does the lookup and
    // the cast in one step, and no view reference is kept.
    target.tvMyCapture = Utils.findRequiredViewAsType(source, R.id.tv_my_capture, "field 'tvMyCapture'", TextView.class);
    target.tvMyCoins = Utils.findRequiredViewAsType(source, R.id.tv_my_coins, "field 'tvMyCoins'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_my_recharge, "field 'miv_recharge' and method 'onViewClicked'");
    target.miv_recharge = Utils.castView(view, R.id.iv_my_recharge, "field 'miv_recharge'", ImageView.class);
    ivMyRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_coins, "field 'mrl_coins' and method 'onViewClicked'");
    target.mrl_coins = Utils.castView(view, R.id.rl_my_coins, "field 'mrl_coins'", RelativeLayout.class);
    rlMyCoinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_record, "field 'mrl_record' and method 'onViewClicked'");
    target.mrl_record = Utils.castView(view, R.id.rl_my_record, "field 'mrl_record'", RelativeLayout.class);
    rlMyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_dolls, "field 'mrl_dolls' and method 'onViewClicked'");
    target.mrl_dolls = Utils.castView(view, R.id.rl_my_dolls, "field 'mrl_dolls'", RelativeLayout.class);
    rlMyDollsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_invite, "field 'mrl_invite' and method 'onViewClicked'");
    target.mrl_invite = Utils.castView(view, R.id.rl_my_invite, "field 'mrl_invite'", RelativeLayout.class);
    rlMyInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The invite count text is display-only and is bound without a listener.
    target.mtv_invite_count = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'mtv_invite_count'", TextView.class);
    // MyAct may later call setClickable(false) on this row. The listener set here stays attached,
    // but a non-clickable view does not deliver taps to it.
    view = Utils.findRequiredView(source, R.id.rl_my_invite_code, "field 'mrl_invite_code' and method 'onViewClicked'");
    target.mrl_invite_code = Utils.castView(view, R.id.rl_my_invite_code, "field 'mrl_invite_code'", RelativeLayout.class);
    rlMyInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_msg, "field 'mrl_msg' and method 'onViewClicked'");
    target.mrl_msg = Utils.castView(view, R.id.rl_my_msg, "field 'mrl_msg'", RelativeLayout.class);
    rlMyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_feedback, "field 'mrl_feedback' and method 'onViewClicked'");
    target.mrl_feedback = Utils.castView(view, R.id.rl_my_feedback, "field 'mrl_feedback'", RelativeLayout.class);
    rlMyFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_settings, "field 'mrl_settings' and method 'onViewClicked'");
    target.mrl_settings = Utils.castView(view, R.id.rl_my_settings, "field 'mrl_settings'", RelativeLayout.class);
    rlMySettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views are only written to by MyAct's onLogin and onLoginOut, so none of them
    // carries a listener.
    target.mtv_input_invie_code = Utils.findRequiredViewAsType(source, R.id.tv_input_invite_code, "field 'mtv_input_invie_code'", TextView.class);
    target.mtv_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mtv_invite_code'", TextView.class);
    target.mtv_invite_line = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_line, "field 'mtv_invite_line'", TextView.class);
    target.mtv_unread = Utils.findRequiredViewAsType(source, R.id.tv_my_unread_msg, "field 'mtv_unread'", TextView.class);
    target.miv_v = Utils.findRequiredViewAsType(source, R.id.iv_my_v, "field 'miv_v'", ImageView.class);
    // The VIP icon is the last clickable view; MyAct routes it to the same presenter code as
    // recharge.
    view = Utils.findRequiredView(source, R.id.iv_my_vip, "field 'miv_vip' and method 'onViewClicked'");
    target.miv_vip = Utils.castView(view, R.id.iv_my_vip, "field 'miv_vip'", ImageView.class);
    ivMyVipView = view;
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
    MyAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so the activity no longer holds the views. Any MyAct
    // method that touches them after this throws NullPointerException.
    target.ivMyBack = null;
    target.ivMyHead = null;
    target.tvMyNickname = null;
    target.tvMyCapture = null;
    target.tvMyCoins = null;
    target.miv_recharge = null;
    target.mrl_coins = null;
    target.mrl_record = null;
    target.mrl_dolls = null;
    target.mrl_invite = null;
    target.mtv_invite_count = null;
    target.mrl_invite_code = null;
    target.mrl_msg = null;
    target.mrl_feedback = null;
    target.mrl_settings = null;
    target.mtv_input_invie_code = null;
    target.mtv_invite_code = null;
    target.mtv_invite_line = null;
    target.mtv_unread = null;
    target.miv_v = null;
    target.miv_vip = null;

    // Each stored clickable view loses its listener before its reference is dropped, so a late tap
    // cannot call onViewClicked on the released activity.
    ivMyBackView.setOnClickListener(null);
    ivMyBackView = null;
    ivMyHeadView.setOnClickListener(null);
    ivMyHeadView = null;
    tvMyNicknameView.setOnClickListener(null);
    tvMyNicknameView = null;
    ivMyRechargeView.setOnClickListener(null);
    ivMyRechargeView = null;
    rlMyCoinsView.setOnClickListener(null);
    rlMyCoinsView = null;
    rlMyRecordView.setOnClickListener(null);
    rlMyRecordView = null;
    rlMyDollsView.setOnClickListener(null);
    rlMyDollsView = null;
    rlMyInviteView.setOnClickListener(null);
    rlMyInviteView = null;
    rlMyInviteCodeView.setOnClickListener(null);
    rlMyInviteCodeView = null;
    rlMyMsgView.setOnClickListener(null);
    rlMyMsgView = null;
    rlMyFeedbackView.setOnClickListener(null);
    rlMyFeedbackView = null;
    rlMySettingsView.setOnClickListener(null);
    rlMySettingsView = null;
    ivMyVipView.setOnClickListener(null);
    ivMyVipView = null;
  }
}
