/*
 * Shows the home screen: a staggered grid of rooms, a slider strip, a share-or-recharge icon and
 * an unread badge, all filled by HomePresenter through the view callbacks. setView builds the
 * screen and requests the first refresh. setListener wires up the grid, retry, pull-to-refresh,
 * EventBus and a broadcast receiver, and onDestroy unregisters the last two. A refresh replaces
 * the list and enables load-more at the grid's end, while load-more appends to it. Empty, failure
 * and error results switch the status container and stop the pull spinner. The screen also offers
 * to resume an unfinished game, and asks for storage permission before the presenter runs an
 * update.
 */
package com.elrolio.chaomeng.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.config.StringConfig;
import com.elrolio.chaomeng.contract.HomeContract;
import com.elrolio.chaomeng.entity.DollsEntity;
import com.elrolio.chaomeng.entity.EventEntity;
import com.elrolio.chaomeng.entity.HomeShareEntity;
import com.elrolio.chaomeng.entity.IconEntity;
import com.elrolio.chaomeng.entity.SliderEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.presenter.HomePresenter;
import com.elrolio.chaomeng.presenter.WebViewPresenter;
import com.elrolio.chaomeng.ui.adapter.HomeAdapter;
import com.elrolio.chaomeng.ui.dialog.ContinueGameDialog;
import com.elrolio.chaomeng.ui.widget.MultipleStatusView;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.base.dialog.BaseDialog;
import com.elrolio.common.gridview.XStaggerView;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.pulltorefreshview.PullToRefreshView;
import com.elrolio.common.utils.CommonUtils;
import com.elrolio.common.utils.ImageSetting;
import com.elrolio.common.xlistview.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：房间列表、轮播图、分享/充值图标、未读消息
 */
public class HomeAct extends BaseActivity implements HomeContract.View<DollsEntity>, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Backing list shared with the adapter. It is only changed in place, so the adapter always
     * sees the same instance.
     */
    private final ArrayList<DollsEntity> mList = new ArrayList<>();
    private final HomePresenter mPresenter = new HomePresenter(this);
    private HomeAdapter mAdapter;
    private TextView mtv_unread;
    private LinearLayout mll_slider;
    private ImageView miv_icon;
    private XStaggerView mgv_rooms;
    private MultipleStatusView msv_container;
    private PullToRefreshView mPullToRefreshView;

    // 网页发来的跳转：9 个人中心，1 刷新首页
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and is ignored, like any value other than 9 and 1.
            int message = intent.getIntExtra("message", 0);
            if (message == 9) startIntent(MyAct.class);
            else if (message == 1) mPresenter.onRefresh();
        }
    };

    /**
     * Pull-to-refresh is handled by PullToRefreshView, so only the grid's load-more callback does
     * anything here.
     */
    private final OnRefreshListener mOnLoadMoreListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            mPresenter.onLoad();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Observer registration is paired with onPause, so it is active only between resume and
        // pause. The update check runs again on every resume.
        mPresenter.registerObserver();
        mPresenter.checkUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.unregisterObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations at the end of setListener. unregisterReceiver throws
        // IllegalArgumentException if the receiver is not registered.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_home);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setActivityName(HomeAct.class.getSimpleName());
        ImageView left = findViewById(R.id.iv_actionbar_left);
        left.setImageResource(R.drawable.ic_head_default);
        left.setOnClickListener(this);
        ImageView right = findViewById(R.id.iv_actionbar_right);
        right.setImageResource(R.drawable.ic_details);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_actionbar_left)).setText(R.string.home_my);
        ((TextView) findViewById(R.id.tv_actionbar_right)).setText(R.string.home_msg);
        mtv_unread = findViewById(R.id.tv_home_unread);
        mll_slider = findViewById(R.id.ll_home_slider);
        miv_icon = findViewById(R.id.iv_home_icon);
        mgv_rooms = findViewById(R.id.gv_base_gridview);
        msv_container = findViewById(R.id.mv_details_container);
        mPullToRefreshView = findViewById(R.id.pull_to_refresh);

        // The adapter and the grid share mList, so every change to the list below is followed by
        // notifyDataSetChanged.
        mAdapter = new HomeAdapter(this, mList);
        mgv_rooms.setAdapter(mAdapter);
        // Load-more stays disabled and the grid stays hidden until the first result arrives in
        // onRefreshList.
        mgv_rooms.setMode(XStaggerView.Mode.DISABLED);
        mgv_rooms.setVisibility(View.GONE);
        mPresenter.onRefresh();
        // The container keeps its loading state until onRefreshList, onNoData, onFailure or
        // onError replaces it.
        msv_container.showLoading();
        offerContinueGame();
    }

    /**
     * 上一局游戏没等到结果（应用被关闭）时询问是否继续；继续则带 isContinue 回到房间，不继续则清掉记录
     */
    private void offerContinueGame() {
        final UserEntity user = UserEntity.getCurUser();
        // onClickCancel sets playTime to 0, so once declined, the offer fails this guard on later
        // launches.
        if (!UserEntity.isLogin() || user.playTime == 0 || TextUtils.isEmpty(user.roomId)) return;
        ContinueGameDialog dialog = new ContinueGameDialog(this);
        dialog.setOnButtonClickChangeListener(new BaseDialog.OnButtonClickChangeListener() {
            @Override
            public void onClickSure() {
                Bundle bundle = new Bundle();
                bundle.putString("roomid", user.roomId);
                bundle.putBoolean("isContinue", true);
                startIntent(PlayAct.class, bundle);
            }

            @Override
            public void onClickCopy() {

            }

            @Override
            public void onClickCancel() {
                // Saving through setCurUser writes the cleared playTime to preferences as well as
                // memory.
                user.playTime = 0;
                AppApplication.getInstance().setCurUser(user);
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void setListener() {
        miv_icon.setOnClickListener(this);
        mgv_rooms.setOnItemClickListener(this);
        mgv_rooms.setXListViewListener(mOnLoadMoreListener);
        msv_container.setOnRetryClickListener(this);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefresh();
            }
        });
        // Registered here and released only in onDestroy, so events and broadcasts still reach the
        // screen while it is paused.
        EventBus.getDefault().register(this);
        // Only broadcasts with WebViewPresenter.ACTION reach mReceiver.
        registerReceiver(mReceiver, new IntentFilter(WebViewPresenter.ACTION));
    }

    /**
     * 登录、分享完成后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity entity) {
        // Any EventEntity triggers both requests; its contents are not read.
        mPresenter.onRefresh();
        mPresenter.onHomeShare();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_left:
                // The presenter gets 1 for the left action-bar button and 2 for the right one, and
                // decides what each opens.
                mPresenter.onClick(1);
                break;
            case R.id.iv_actionbar_right:
                mPresenter.onClick(2);
                break;
            case R.id.iv_home_icon:
                // A stored SHOW_RECHARGE of "1" opens the recharge page, and anything else opens
                // the invitation page. A setting that was never saved reads as "", so it opens the
                // invitation page. shareHome writes this setting.
                openWeb("1".equals(AppApplication.get(StringConfig.SHOW_RECHARGE, "")) ? getString(R.string.url_fill_recharge) : getString(R.string.url_invitation));
                break;
            case R.id.msv_no_network_retry_view:
                mPresenter.onRefresh();
                break;
            // Slider images reach this branch carrying the SliderEntity that getSlider set as
            // their tag.
            default:
                // 轮播图
                SliderEntity slider = (SliderEntity) v.getTag();
                // A slider with islogin 1 sends a logged-out user to WeChat login instead of its
                // page; every other case opens slider.url.
                if (slider.islogin == 1 && !UserEntity.isLogin()) startIntent(WeChatLoginAct.class);
                else openWeb(slider.url);
                break;
        }
    }

    private void openWeb(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startIntent(WebAct.class, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the room by id; unlike the continue dialog, this passes no isContinue flag.
        DollsEntity entity = (DollsEntity) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("roomid", entity.roomid);
        startIntent(PlayAct.class, bundle);
    }

    @Override
    public void getSlider(ArrayList<SliderEntity> sliders) {
        // Clears the old images first, so repeated results replace the strip instead of stacking
        // onto it.
        mll_slider.removeAllViews();
        // An empty list leaves the strip without children, and its parent is then hidden after the
        // loop.
        for (SliderEntity slider : sliders) {
            ImageView image = new ImageView(this);
            image.setTag(slider);
            image.setOnClickListener(this);
            // Each image is one screen wide and as tall as the strip; for example, three sliders
            // on a 1080-pixel-wide screen lay out to 3240 pixels.
            mll_slider.addView(image, AppApplication.getDisplayWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            ImageSetting.onImageSetting(this, slider.img, image);
        }
        ((View) mll_slider.getParent()).setVisibility(sliders.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void shareOrRecharge(IconEntity entity) {
        // Visible only when show is "1". The image is loaded even while the icon is hidden.
        miv_icon.setVisibility("1".equals(entity.show) ? View.VISIBLE : View.GONE);
        ImageSetting.onImageSetting(this, entity.url, miv_icon);
    }

    @Override
    public void updateUnread(UserEntity unread) {
        // The text is set even for 0, but the badge only shows for a positive count.
        mtv_unread.setText(String.valueOf(unread.msgnum));
        mtv_unread.setVisibility(unread.msgnum > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void shareHome(HomeShareEntity entity) {
        // Saves the flag that onClick later reads to choose the icon's target page.
        AppApplication.set(StringConfig.SHOW_RECHARGE, entity.show_recharge);
    }

    @Override
    public void onRefreshList(ArrayList<DollsEntity> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mgv_rooms.setVisibility(View.VISIBLE);
        // Enables pull-from-end load-more now that data exists, and ends both refresh indicators.
        mgv_rooms.setMode(XStaggerView.Mode.PULL_FROM_END);
        mgv_rooms.onRefreshComplete();
        msv_container.showContent();
        mPullToRefreshView.setRefreshing(false);
    }

    @Override
    public void onLoadList(ArrayList<DollsEntity> list) {
        // Appends after the existing items without changing the status container.
        mgv_rooms.onRefreshComplete();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoMore() {
        // Only stops the footer's loading indicator; load-more stays enabled.
        mgv_rooms.onRefreshComplete();
    }

    @Override
    public void onNoData() {
        // mList and the grid keep their previous contents; only the container state changes.
        msv_container.showEmpty();
        mPullToRefreshView.setRefreshing(false);
    }

    @Override
    public void onFailure() {
        msv_container.showNoNetwork();
        mPullToRefreshView.setRefreshing(false);
    }

    @Override
    public void onError() {
        msv_container.showError();
        mPullToRefreshView.setRefreshing(false);
    }

    @Override
    public void startAct(Class<?> cls, Bundle bundle) {
        startIntent(cls, bundle);
    }

    @Override
    public boolean requestPermission() {
        // 已有存储权限返回true，否则申请（请求码0），结果见onRequestPermissionsResult
        boolean granted = true;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
            // Returns false right after asking, before the user answers. The answer arrives in
            // onRequestPermissionsResult, which starts the update if permission was granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored. checkGrantResults decides whether the update goes ahead
        // or a cancel toast is shown.
        if (requestCode == 0) {
            if (CommonUtils.checkGrantResults(grantResults))
                mPresenter.onUpdate();
            else
                Notification.showToastMsg(R.string.app_update_cancel);
        }
    }
}
