/*
 * Shows the user's profile page: avatar, nickname, coin balance, catch count, invite code, invite
 * count, unread messages and VIP badge, and routes each tap. The activity implements
 * MyContract.View, so startAct, onLogin and onLoginOut are its entry points for whatever holds it
 * as that view. myPresenter is constructed with this activity and receives every permitted click
 * as a numeric code. The presenter's observer is registered only between onResume and onPause.
 * Views are bound in initView, so every callback that touches a view field needs initView to have
 * run first.
 */
package com.elrolio.chaomeng.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.squareup.picasso.Picasso;
import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.MyContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.model.LoginModel;
import com.elrolio.chaomeng.presenter.MyPresenter;
import com.elrolio.chaomeng.ui.widget.CircleImageView;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.utils.CommonUtils;

/**
 * 我的
 */
@Router("http://auction.com/my")
public class MyAct extends BaseActivity implements MyContract.View {
    @BindView(R.id.iv_my_back)
    ImageView ivMyBack;
    @BindView(R.id.iv_my_head)
    CircleImageView ivMyHead;
    @BindView(R.id.tv_my_nickname)
    TextView tvMyNickname;
    @BindView(R.id.tv_my_capture)
    TextView tvMyCapture;
    @BindView(R.id.tv_my_coins)
    TextView tvMyCoins;
    @BindView(R.id.iv_my_recharge)
    ImageView miv_recharge;
    @BindView(R.id.rl_my_coins)
    RelativeLayout mrl_coins;
    @BindView(R.id.rl_my_record)
    RelativeLayout mrl_record;
    @BindView(R.id.rl_my_dolls)
    RelativeLayout mrl_dolls;
    @BindView(R.id.rl_my_invite)
    RelativeLayout mrl_invite;
    @BindView(R.id.tv_invite_count)
    TextView mtv_invite_count;
    @BindView(R.id.rl_my_invite_code)
    RelativeLayout mrl_invite_code;
    @BindView(R.id.rl_my_msg)
    RelativeLayout mrl_msg;
    @BindView(R.id.rl_my_feedback)
    RelativeLayout mrl_feedback;
    @BindView(R.id.rl_my_settings)
    RelativeLayout mrl_settings;
    @BindView(R.id.tv_input_invite_code)
    TextView mtv_input_invie_code;
    @BindView(R.id.tv_invite_code)
    TextView mtv_invite_code;
    @BindView(R.id.tv_invite_code_line)
    TextView mtv_invite_line;
    @BindView(R.id.tv_my_unread_msg)
    TextView mtv_unread;
    @BindView(R.id.iv_my_v)
    ImageView miv_v;
    @BindView(R.id.iv_my_vip)
    ImageView miv_vip;

    /**
     * Built during field initialisation, before onCreate, with this activity as its
     * MyContract.View; it is the one target of every click code below.
     */
    private MyPresenter myPresenter = new MyPresenter(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so each resume adds one registration that the
        // matching pause removes.
        myPresenter.registerObserver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        myPresenter.unregisterObserver();
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because the binding looks up every
        // annotated view in the window's decor view and throws if one is missing.
        setContentView(R.layout.activity_my);
        ButterKnife.bind(this);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setActivityName(MyAct.class.getSimpleName());
        // A new LoginModel is made on each call and not kept; only its refreshInfo call matters
        // here.
        LoginModel loginModel = new LoginModel();
        loginModel.refreshInfo();
    }

    @Override
    protected void setListener() {
    }

    /**
     * Receives taps from the thirteen listed views. Every id except iv_my_back and rl_my_settings
     * is gated: when UserEntity.isLogin() is false, those taps open WeChatLoginAct instead of
     * reaching the presenter. For example, a logged-out tap on rl_my_coins goes to login, while
     * rl_my_settings still sends code 8.
     */
    @OnClick({R.id.iv_my_back, R.id.iv_my_recharge, R.id.rl_my_coins, R.id.rl_my_record, R.id.rl_my_dolls, R.id.iv_my_head, R.id.rl_my_invite
            , R.id.rl_my_invite_code, R.id.rl_my_msg, R.id.rl_my_feedback, R.id.rl_my_settings, R.id.tv_my_nickname, R.id.iv_my_vip})
    public void onViewClicked(View view) {
        // 未登录时跳转登录界面
        int id = view.getId();
        if (!UserEntity.isLogin()
                && (id == R.id.iv_my_recharge || id == R.id.rl_my_coins || id == R.id.rl_my_record || id == R.id.rl_my_dolls
                || id == R.id.rl_my_invite || id == R.id.rl_my_invite_code || id == R.id.rl_my_msg || id == R.id.rl_my_feedback || id == R.id.iv_my_head
                || id == R.id.tv_my_nickname || id == R.id.iv_my_vip)) {
            startIntent(WeChatLoginAct.class, null);
        } else {
            // The codes are the presenter's contract. Head and nickname share 9, and vip and
            // recharge share 10, so each pair behaves the same. An id missing from this switch is
            // ignored.
            switch (view.getId()) {
                case R.id.iv_my_back:
                    // Back is not gated, so a logged-out user can still leave.
                    finish();
                    break;
                case R.id.iv_my_head:
                case R.id.tv_my_nickname:
                    myPresenter.onClick(9);
                    break;
                case R.id.iv_my_vip:
                case R.id.iv_my_recharge://充值
                    myPresenter.onClick(10);
                    break;
                case R.id.rl_my_coins://余额
                    myPresenter.onClick(6);
                    break;
                case R.id.rl_my_record://抓取记录
                    myPresenter.onClick(1);
                    break;
                case R.id.rl_my_dolls://我的娃娃
                    myPresenter.onClick(7);
                    break;
                case R.id.rl_my_invite://邀请好友
                    myPresenter.onClick(2);
                    break;
                case R.id.rl_my_invite_code://输入邀请码
                    myPresenter.onClick(3);
                    break;
                case R.id.rl_my_msg://消息中心
                    myPresenter.onClick(4);
                    break;
                case R.id.rl_my_feedback://意见反馈
                    myPresenter.onClick(5);
                    break;
                case R.id.rl_my_settings://设置
                    myPresenter.onClick(8);
                    break;
            }
        }
    }

    @Override
    public void startAct(Class<?> activity, Bundle bundle) {
        startIntent(activity, bundle);
    }

    /**
     * Reads from UserEntity.getCurUser() rather than the userEntity argument, so every field read
     * below must already be set on the current user.
     */
    @Override
    public void onLogin(UserEntity userEntity) {
        UserEntity entity = UserEntity.getCurUser();
        // 用户头像
        if (!TextUtils.isEmpty(entity.avatar)) {
            // Only a non-empty avatar URL is loaded; otherwise the head keeps whatever image it
            // had, such as the default set by onLoginOut. fit() waits for the view's measured
            // size, and the same drawable covers both loading and failure.
            Picasso.with(this).load(entity.avatar)
                    .fit()
                    .priority(Picasso.Priority.NORMAL)
                    .placeholder(R.drawable.ic_default_img)
                    .error(R.drawable.ic_default_img)
                    .centerInside()
                    .into(ivMyHead);
            // 头像白框
            ivMyHead.setBorderWidth(CommonUtils.dip2px(3));
        }
        setText(tvMyNickname, entity.nickname);
        // The coins label and the balance are joined with no separator and shown as plain text.
        setText(tvMyCoins, TextUtils.concat(getString(R.string.my_coins), entity.wmoney).toString());
        // Fills the caught_count format with catch_count and reveals the line that onLoginOut
        // hides.
        setText(tvMyCapture, String.format(AppApplication.getStringById(R.string.caught_count), entity.catch_count));
        tvMyCapture.setVisibility(View.VISIBLE);
        // A non-empty tjr means an invite code is already recorded. The label is cut to characters
        // 2 through 4 of input_invite_code, so that string must have at least five characters. The
        // code is shown, the underline is hidden and the row is made unclickable, which blocks
        // entering another code.
        if(!TextUtils.isEmpty(entity.tjr)){
            mtv_input_invie_code.setText(getString(R.string.input_invite_code).substring(2,5));
            mtv_invite_code.setText(entity.tjr);
            mtv_invite_line.setVisibility(View.GONE);
            mrl_invite_code.setClickable(false);
        }else {
            // Restores the same state that onLoginOut sets, so a user without a code does not see
            // an earlier user's code.
            mtv_input_invie_code.setText(getString(R.string.input_invite_code));
            mtv_invite_code.setText("");
            mtv_invite_line.setVisibility(View.VISIBLE);
            mrl_invite_code.setClickable(true);
        }
        // 未读消息
        if (entity.msgnum > 0) {
            // Only a positive msgnum shows the badge, and zero or a negative value hides it; for
            // msgnum 3 the badge reads "3".
            mtv_unread.setText(String.valueOf(UserEntity.getCurUser().msgnum));
            mtv_unread.setVisibility(View.VISIBLE);
        } else {
            mtv_unread.setVisibility(View.GONE);
        }
        //邀请好友数量
        if(!TextUtils.isEmpty(entity.invite_count)){
            // Every "0" character in the invite_count string is replaced by the count text; with a
            // count of "12", each 0 in the template becomes 12. An empty count shows the template
            // unchanged.
            String invite_count = getString(R.string.invite_count);
            String content = invite_count.replace("0",entity.invite_count);
            mtv_invite_count.setText(content);
        }else {
            mtv_invite_count.setText(R.string.invite_count);
        }

        // Only vip == 1 counts as VIP; any other value shows ic_no_vip and hides the small v mark.
        if(entity.vip == 1){//是VIP
            miv_v.setVisibility(View.VISIBLE);
            miv_vip.setImageResource(R.drawable.ic_vip);
        }else {
            miv_v.setVisibility(View.GONE);
            miv_vip.setImageResource(R.drawable.ic_no_vip);
        }
        // The VIP icon is shown in both branches, which undoes the hide done in onLoginOut.
        miv_vip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginOut() {
        // Returns the views to the logged-out state: the coin label shows with no amount, the
        // catch line is hidden, and the invite row becomes clickable again.
        setText(tvMyNickname, AppApplication.getStringById(R.string.not_login));
        setText(tvMyCoins, AppApplication.getStringById(R.string.my_coins));
        tvMyCapture.setVisibility(View.GONE);
        ivMyHead.setImageResource(R.drawable.ic_head_default);
        mtv_input_invie_code.setText(getString(R.string.input_invite_code));
        mtv_invite_code.setText("");
        mtv_invite_line.setVisibility(View.VISIBLE);
        mrl_invite_code.setClickable(true);
        mtv_invite_count.setText(R.string.invite_count);
        miv_v.setVisibility(View.GONE);
        miv_vip.setVisibility(View.GONE);
    }
}
