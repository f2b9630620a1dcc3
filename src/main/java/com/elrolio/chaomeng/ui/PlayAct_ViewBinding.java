/*
 * Looks up the views of the PlayAct screen under a root view and stores each one in the activity's
 * fields. Nine of them also get a click listener that forwards the click to the activity's
 * onViewClicked handlers. Those nine are also kept in this object's own fields, because unbind
 * must detach their listeners later. The constructor does all the binding in one pass. A single
 * call to unbind then clears the activity's fields and the listeners, and after that the object
 * cannot be used again.
 */
package com.elrolio.chaomeng.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.ui.widget.RoundImageView;
import com.elrolio.common.xlistview.GrabListView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class PlayAct_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released, which is how unbind detects a second call.
   */
  private PlayAct target;

  /**
   * Only views that received a click listener are remembered here. unbind needs a reference to
   * each one to set its listener back to null after the activity's fields are cleared.
   */
  private View viewIvActionbarLeft;
  private View viewIvActionbarRight;
  private View viewVvPlayPlayTwo;
  private View viewIvPlayMsg;
  private View viewIvPlayStart;
  private View viewVvPlayPlayOne;
  private View viewSwitchImg;
  private View viewPropImg;
  private View viewIvPlayRecharge;

  /**
   * Uses the window's decor view as the root, so the whole activity hierarchy is searched. The
   * activity's content view must already be set, otherwise the required lookups below fail.
   */
  @UiThread
  public PlayAct_ViewBinding(PlayAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs on the UI thread. Each required view is looked up by id under source. A missing id or a
   * view of the wrong class throws at once, so a binding is never left half set.
   */
  @UiThread
  public PlayAct_ViewBinding(final PlayAct target, View source) {
    this.target = target;

    View view;
    // The description string only serves to build the error message when the id is absent.
    // castView then checks the view against ImageView before it is stored in the activity field.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    viewIvActionbarLeft = view;
    // The debouncing base class drops a click that arrives while an earlier debounced click is
    // still being handled, so fast double taps reach onViewClicked once. The same handler receives
    // every bound clickable view and tells them apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actionbar_right, "field 'ivActionbarRight' and method 'onViewClicked'");
    target.ivActionbarRight = Utils.castView(view, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
    viewIvActionbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two TXCloudVideoView players and the camera view are bound the same way as the image
    // buttons, but only the players take clicks.
    view = Utils.findRequiredView(source, R.id.vv_play_play_two, "field 'vvPlayPlayTwo' and method 'onViewClicked'");
    target.vvPlayPlayTwo = Utils.castView(view, R.id.vv_play_play_two, "field 'vvPlayPlayTwo'", TXCloudVideoView.class);
    viewVvPlayPlayTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step. They are not kept in a local field because unbind has no listener to remove
    // from them.
    target.vvPlayCamera = Utils.findRequiredViewAsType(source, R.id.vv_play_camera, "field 'vvPlayCamera'", TXCloudVideoView.class);
    target.miv_play_icon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'miv_play_icon'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_msg, "field 'ivPlayMsg' and method 'onViewClicked'");
    target.ivPlayMsg = Utils.castView(view, R.id.iv_play_msg, "field 'ivPlayMsg'", ImageView.class);
    viewIvPlayMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_start, "field 'ivPlayStart' and method 'onViewClicked'");
    target.ivPlayStart = Utils.castView(view, R.id.iv_play_start, "field 'ivPlayStart'", ImageView.class);
    viewIvPlayStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlayCoins = Utils.findRequiredViewAsType(source, R.id.tv_play_coins, "field 'tvPlayCoins'", TextView.class);
    target.lvPlayRecord = Utils.findRequiredViewAsType(source, R.id.lv_play_record, "field 'lvPlayRecord'", GrabListView.class);
    target.barrage = Utils.findRequiredViewAsType(source, R.id.barrage, "field 'barrage'", DanmakuView.class);
    view = Utils.findRequiredView(source, R.id.vv_play_play_one, "field 'vvPlayPlayOne' and method 'onViewClicked'");
    target.vvPlayPlayOne = Utils.castView(view, R.id.vv_play_play_one, "field 'vvPlayPlayOne'", TXCloudVideoView.class);
    viewVvPlayPlayOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_img, "field 'switchImg' and method 'onViewClicked'");
    target.switchImg = Utils.castView(view, R.id.switch_img, "field 'switchImg'", ImageView.class);
    viewSwitchImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlayNeedCoins = Utils.findRequiredViewAsType(source, R.id.tv_play_need_coins, "field 'tvPlayNeedCoins'", TextView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", RelativeLayout.class);
    target.rlPlayBottom = Utils.findRequiredViewAsType(source, R.id.rl_play_bottom, "field 'rlPlayBottom'", LinearLayout.class);
    // These five direction and action images are only bound here; any touch handling for them is
    // set up outside this binding.
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", ImageView.class);
    target.front = Utils.findRequiredViewAsType(source, R.id.front, "field 'front'", ImageView.class);
    target.after = Utils.findRequiredViewAsType(source, R.id.after, "field 'after'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", ImageView.class);
    target.countDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'countDown'", TextView.class);
    target.playSv = Utils.findRequiredViewAsType(source, R.id.play_sv, "field 'playSv'", ScrollView.class);
    target.mtv_players = Utils.findRequiredViewAsType(source, R.id.tv_play_players, "field 'mtv_players'", TextView.class);
    target.miv_player1 = Utils.findRequiredViewAsType(source, R.id.iv_play_player1, "field 'miv_player1'", ImageView.class);
    target.miv_player2 = Utils.findRequiredViewAsType(source, R.id.iv_play_player2, "field 'miv_player2'", ImageView.class);
    target.miv_player3 = Utils.findRequiredViewAsType(source, R.id.iv_play_player3, "field 'miv_player3'", ImageView.class);
    target.ivVIP1 = Utils.findRequiredViewAsType(source, R.id.iv_vip1, "field 'ivVIP1'", ImageView.class);
    target.ivVIP2 = Utils.findRequiredViewAsType(source, R.id.iv_vip2, "field 'ivVIP2'", ImageView.class);
    target.ivVIP3 = Utils.findRequiredViewAsType(source, R.id.iv_vip3, "field 'ivVIP3'", ImageView.class);
    target.rlPlayPlayer1 = Utils.findRequiredViewAsType(source, R.id.rl_play_player1, "field 'rlPlayPlayer1'", RelativeLayout.class);
    target.rlPlayPlayer2 = Utils.findRequiredViewAsType(source, R.id.rl_play_player2, "field 'rlPlayPlayer2'", RelativeLayout.class);
    target.rlPlayPlayer3 = Utils.findRequiredViewAsType(source, R.id.rl_play_player3, "field 'rlPlayPlayer3'", RelativeLayout.class);
    target.miv_player_more = Utils.findRequiredViewAsType(source, R.id.iv_play_player_more, "field 'miv_player_more'", ImageView.class);
    target.mrl_record_container = Utils.findRequiredViewAsType(source, R.id.rl_play_record_container, "field 'mrl_record_container'", RelativeLayout.class);
    target.promptRl = Utils.findRequiredViewAsType(source, R.id.prompt_rl, "field 'promptRl'", RelativeLayout.class);
    target.promptTime = Utils.findRequiredViewAsType(source, R.id.prompt_time, "field 'promptTime'", TextView.class);
    target.caughtPrompt = Utils.findRequiredViewAsType(source, R.id.caught_prompt, "field 'caughtPrompt'", TextView.class);
    target.mll_player_container = Utils.findRequiredViewAsType(source, R.id.ll_play_player_container, "field 'mll_player_container'", LinearLayout.class);
    target.mtv_player_name = Utils.findRequiredViewAsType(source, R.id.tv_play_player_name, "field 'mtv_player_name'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivDoll = Utils.findRequiredViewAsType(source, R.id.iv_doll, "field 'ivDoll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.prop_img, "field 'propImg' and method 'onViewClicked'");
    target.propImg = Utils.castView(view, R.id.prop_img, "field 'propImg'", ImageView.class);
    viewPropImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mll_play_bottom = Utils.findRequiredViewAsType(source, R.id.ll_play_bottom, "field 'mll_play_bottom'", LinearLayout.class);
    target.pbPlayVideoLoading = Utils.findRequiredViewAsType(source, R.id.pb_play_video_loading, "field 'pbPlayVideoLoading'", ProgressBar.class);
    target.rl_people_number = Utils.findRequiredViewAsType(source, R.id.rl_people_number, "field 'rl_people_number'", RelativeLayout.class);
    // This view is tied to two handler methods, so its error message names onViewClicked twice,
    // once for each overload.
    view = Utils.findRequiredView(source, R.id.iv_play_recharge, "field 'ivPlayRecharge', method 'onViewClicked', and method 'onViewClicked'");
    target.ivPlayRecharge = Utils.castView(view, R.id.iv_play_recharge, "field 'ivPlayRecharge'", ImageView.class);
    viewIvPlayRecharge = view;
    // A single listener serves both handlers. The one-argument onViewClicked(View) runs first, and
    // then the no-argument onViewClicked() runs, in that fixed order on every accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the guard above already fails for any later call,
    // even if one of the steps below throws.
    this.target = null;

    // Nulling every bound field lets the released views be garbage collected even if the activity
    // object itself stays alive.
    target.ivActionbarLeft = null;
    target.ivActionbarRight = null;
    target.vvPlayPlayTwo = null;
    target.vvPlayCamera = null;
    target.miv_play_icon = null;
    target.ivPlayMsg = null;
    target.ivPlayStart = null;
    target.tvPlayCoins = null;
    target.lvPlayRecord = null;
    target.barrage = null;
    target.vvPlayPlayOne = null;
    target.layout = null;
    target.switchImg = null;
    target.tvPlayNeedCoins = null;
    target.controller = null;
    target.rlPlayBottom = null;
    target.left = null;
    target.front = null;
    target.after = null;
    target.right = null;
    target.go = null;
    target.countDown = null;
    target.playSv = null;
    target.mtv_players = null;
    target.miv_player1 = null;
    target.miv_player2 = null;
    target.miv_player3 = null;
    target.ivVIP1 = null;
    target.ivVIP2 = null;
    target.ivVIP3 = null;
    target.rlPlayPlayer1 = null;
    target.rlPlayPlayer2 = null;
    target.rlPlayPlayer3 = null;
    target.miv_player_more = null;
    target.mrl_record_container = null;
    target.promptRl = null;
    target.promptTime = null;
    target.caughtPrompt = null;
    target.mll_player_container = null;
    target.mtv_player_name = null;
    target.tvName = null;
    target.ivDoll = null;
    target.propImg = null;
    target.mll_play_bottom = null;
    target.pbPlayVideoLoading = null;
    target.rl_people_number = null;
    target.ivPlayRecharge = null;

    // The listeners hold the activity through target, so they are removed from each stored view. A
    // click that arrives after unbind then cannot call into a torn-down activity.
    viewIvActionbarLeft.setOnClickListener(null);
    viewIvActionbarLeft = null;
    viewIvActionbarRight.setOnClickListener(null);
    viewIvActionbarRight = null;
    viewVvPlayPlayTwo.setOnClickListener(null);
    viewVvPlayPlayTwo = null;
    viewIvPlayMsg.setOnClickListener(null);
    viewIvPlayMsg = null;
    viewIvPlayStart.setOnClickListener(null);
    viewIvPlayStart = null;
    viewVvPlayPlayOne.setOnClickListener(null);
    viewVvPlayPlayOne = null;
    viewSwitchImg.setOnClickListener(null);
    viewSwitchImg = null;
    viewPropImg.setOnClickListener(null);
    viewPropImg = null;
    viewIvPlayRecharge.setOnClickListener(null);
    viewIvPlayRecharge = null;
  }
}
