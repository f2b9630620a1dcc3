/*
 * Shows the user's dolls in a staggered grid backed by mList and MyMuppetAdapter, with
 * MyDollsPresenter fetching pages and answering through the MyDollsContract.View callbacks.
 * setView builds the adapter, hides the grid, starts the first refresh and shows a loading state.
 * onRefreshList replaces the list and reveals the grid, and onLoadList appends a page. The empty,
 * failure and error callbacks switch the status container and stop the pull spinner. Tapping an
 * item asks the presenter for play details, which return through myPlayDetails and open
 * PlayDetailsAct.
 */
package com.elrolio.chaomeng.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.MyDollsContract;
import com.elrolio.chaomeng.entity.MyEntity;
import com.elrolio.chaomeng.entity.PlayDetailsEntity;
import com.elrolio.chaomeng.presenter.MyDollsPresenter;
import com.elrolio.chaomeng.ui.adapter.MyMuppetAdapter;
import com.elrolio.chaomeng.ui.widget.MultipleStatusView;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.gridview.XStaggerView;
import com.elrolio.common.pulltorefreshview.PullToRefreshView;
import com.elrolio.common.xlistview.OnRefreshListener;

import java.util.ArrayList;

@Router("http://auction.com/myDolls")
public class MyDollsAct extends BaseActivity implements MyDollsContract.View<MyEntity>, AdapterView.OnItemClickListener, View.OnClickListener {
    private MyMuppetAdapter myMuppetAdapter;
    /**
     * The adapter holds this same instance, so it is only ever changed in place with clear and
     * addAll, never reassigned.
     */
    private final ArrayList<MyEntity> mList = new ArrayList<>();
    private final MyDollsPresenter mPresenter = new MyDollsPresenter(this);

    /**
     * The 2000 ms delay keeps the spinner visible at least that long before the presenter reloads.
     * onRefreshList, onNoData, onFailure or onError later stops it.
     */
    private PullToRefreshView.OnRefreshListener mOnRefreshListener = new PullToRefreshView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (mPullToRefreshView != null && mPresenter != null) {
                mPullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.onRefresh();
                    }
                }, 2000);

            }
        }
    };

    /**
     * Only load-more does anything here, because the outer PullToRefreshView handles pull-down
     * refresh.
     */
    private OnRefreshListener mOnLoadMoreListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            if (mPresenter != null) {
                mPresenter.onLoad();
            }

        }
    };

    @BindView(R.id.iv_actionbar_logo)
    ImageView ivActionbarLogo;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.gv_base_gridview)
    XStaggerView gvBaseGridview;
    @BindView(R.id.mv_details_container)
    MultipleStatusView msv_container;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshView mPullToRefreshView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_dolls);
        ButterKnife.bind(this);
        // 设置沉浸模式
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setActivityName(MyDollsAct.class.getSimpleName());
        ivActionbarLeft.setImageResource(R.drawable.ic_back);
        ivActionbarLogo.setVisibility(View.GONE);
        tvActionbarTitle.setText(AppApplication.getStringById(R.string.my_dolls));
        tvActionbarTitle.setVisibility(View.VISIBLE);
        myMuppetAdapter = new MyMuppetAdapter(this, mList);
        gvBaseGridview.setAdapter(myMuppetAdapter);
        // Load-more stays off until the first page arrives, and onRefreshList switches it to
        // PULL_FROM_END.
        gvBaseGridview.setMode(XStaggerView.Mode.DISABLED);
        gvBaseGridview.setVisibility(View.GONE);
        mPresenter.onRefresh();
        // The loading state stays until one of the result callbacks replaces it with content,
        // empty, no-network or error.
        msv_container.showLoading();
    }

    @Override
    protected void setListener() {
        gvBaseGridview.setOnItemClickListener(this);
        gvBaseGridview.setXListViewListener(mOnLoadMoreListener);
        msv_container.setOnRetryClickListener(this);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
    }

    @OnClick({R.id.iv_actionbar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshList(ArrayList<MyEntity> mList) {
        // The parameter shadows the field, so the this prefix is what makes clear and addAll act
        // on the adapter's list.
        this.mList.clear();
        this.mList.addAll(mList);
        myMuppetAdapter.notifyDataSetChanged();
        gvBaseGridview.setVisibility(View.VISIBLE);
        gvBaseGridview.setMode(XStaggerView.Mode.PULL_FROM_END);
        msv_container.showContent();
        mPullToRefreshView.setRefreshing(false);
    }

    @Override
    public void onLoadList(ArrayList<MyEntity> mList) {
        // The load-more footer is closed before appending, so even a page with zero items ends the
        // footer.
        gvBaseGridview.onRefreshComplete();
        this.mList.addAll(mList);
        myMuppetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoMore() {
        // Only the footer is closed. The mode stays PULL_FROM_END, so a later pull calls onLoad
        // again.
        gvBaseGridview.onRefreshComplete();
    }

    @Override
    public void onNoData() {
        msv_container.showEmpty();
        // The grid keeps whatever it last showed, and only the status container changes.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the item's id goes to the presenter. Navigation waits until myPlayDetails receives
        // the loaded details.
        MyEntity entity = (MyEntity) parent.getAdapter().getItem(position);
        mPresenter.getPlayDetails(entity.id);
    }

    @Override
    public void myPlayDetails(PlayDetailsEntity entity) {
        Bundle bundle = new Bundle();
        // The entity travels as a Serializable extra under the key "entity".
        bundle.putSerializable("entity", entity);
        startIntent(PlayDetailsAct.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the no-network view restarts a full first-page refresh. Clicks from any
            // other id reach the default branch and are ignored.
            case R.id.msv_no_network_retry_view:
                if (mPresenter != null) {
                    mPresenter.onRefresh();
                }
                break;
            default:
                break;
        }
    }
}
