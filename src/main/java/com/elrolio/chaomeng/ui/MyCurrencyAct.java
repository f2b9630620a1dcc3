/*
 * Shows the coin balance passed in by the caller and a paged list of currency records supplied
 * through the presenter. The first refresh starts in setView. onRefreshList replaces the list and
 * enables load-more, onLoadList appends to it, and the failure callbacks show a retry text. A
 * pull-down waits two seconds before asking for a fresh list, and a pull-up asks for the next
 * page. The adapter and this activity share one ArrayList, which is changed only in place.
 */
package com.elrolio.chaomeng.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.MyCurrencyContract;
import com.elrolio.chaomeng.entity.MyCurrencyEntity;
import com.elrolio.chaomeng.presenter.MyCurrencyPresenter;
import com.elrolio.chaomeng.ui.adapter.MyCurrencyAdapter;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.pulltorefreshview.PullToRefreshView;
import com.elrolio.common.xlistview.OnRefreshListener;
import com.elrolio.common.xlistview.XListView;

import java.util.ArrayList;

@Router("http://auction.com/myCurrency")
public class MyCurrencyAct extends BaseActivity implements MyCurrencyContract.View<MyCurrencyEntity> {

    @BindView(R.id.pull_to_refresh)
    PullToRefreshView pullToRefresh;
    @BindView(R.id.detailed_list)
    XListView detailedList;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.balance_tv)
    TextView tvBalance;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    /**
     * Built during field initialisation with this activity as its view, before any lifecycle
     * method runs.
     */
    private MyCurrencyPresenter myCurrencyPresenter = new MyCurrencyPresenter(this);
    private MyCurrencyAdapter myCurrencyAdapter;
    /**
     * Shared with the adapter by reference. It must be cleared and refilled, not reassigned, or
     * the adapter keeps showing the old list.
     */
    private ArrayList<MyCurrencyEntity> myCurrencyList = new ArrayList<MyCurrencyEntity>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_currency);
        ButterKnife.bind(this);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setHead(getString(R.string.my_currency), R.drawable.ic_back);
        Bundle bundle = getIntent().getExtras();
        // Without extras, the balance keeps its layout text. With extras but no "balance" key,
        // getString returns null and the TextView shows empty text.
        if (bundle != null) {
            tvBalance.setText(bundle.getString("balance"));
        }
        // Load-more stays off until the first successful refresh switches the mode in
        // onRefreshList, so an empty or failed first load cannot trigger paging.
        detailedList.setMode(XListView.Mode.DISABLED);
        myCurrencyAdapter = new MyCurrencyAdapter(this, myCurrencyList);
        detailedList.setAdapter(myCurrencyAdapter);
        myCurrencyPresenter.onRefresh();
    }

    @Override
    protected void setListener() {
        pullToRefresh.setOnRefreshListener(mOnRefreshListener);//下拉
        detailedList.setXListViewListener(mOnLoadMoreListener);//上拉
    }


    @OnClick({R.id.tv_refresh, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                // The retry text hides itself before refreshing; an empty, failed or error result
                // shows it again.
                tvRefresh.setVisibility(View.GONE);
                myCurrencyPresenter.onRefresh();
                break;
            case R.id.tv_recharge:
                myCurrencyPresenter.onClick(1);
                break;
        }
    }

    @Override
    public void startAct(Class<?> activity, Bundle bundle) {
        startIntent(activity, bundle);
    }

    @Override
    public void onRefreshList(ArrayList<MyCurrencyEntity> list) {
        // A refresh replaces the whole list, then stops the pull spinner and opens pull-from-end
        // paging.
        myCurrencyList.clear();
        myCurrencyList.addAll(list);
        myCurrencyAdapter.notifyDataSetChanged();
        tvRefresh.setVisibility(View.GONE);
        pullToRefresh.setRefreshing(false);
        detailedList.setMode(XListView.Mode.PULL_FROM_END);
    }

    @Override
    public void onLoadList(ArrayList<MyCurrencyEntity> list) {
        // Ends the footer loading state first, then appends the page after the existing rows.
        detailedList.onRefreshComplete();
        myCurrencyList.addAll(list);
        myCurrencyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoMore() {
        // On no more pages, only the footer state ends, and the mode stays as it was.
        detailedList.onRefreshComplete();
    }

    @Override
    public void onNoData() {
        // Empty, failed and error results are handled alike: show retry and stop the spinner,
        // leaving the list and the mode unchanged.
        tvRefresh.setVisibility(View.VISIBLE);
        pullToRefresh.setRefreshing(false);
    }

    @Override
    public void onFailure() {
        tvRefresh.setVisibility(View.VISIBLE);
        pullToRefresh.setRefreshing(false);
    }

    @Override
    public void onError() {
        tvRefresh.setVisibility(View.VISIBLE);
        pullToRefresh.setRefreshing(false);
    }

    private PullToRefreshView.OnRefreshListener mOnRefreshListener = new PullToRefreshView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (pullToRefresh != null && myCurrencyPresenter != null) {
                // The presenter refresh runs 2000 ms after the pull, on the main thread through
                // the view's message queue.
                pullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myCurrencyPresenter.onRefresh();
                    }
                }, 2000);
            }
        }
    };

    private OnRefreshListener mOnLoadMoreListener = new OnRefreshListener() {
        // Left empty, because pull-down is served by mOnRefreshListener on pullToRefresh.
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            // Pull-up asks the presenter for the next page; it only fires once onRefreshList has
            // switched the mode away from DISABLED.
            if (myCurrencyPresenter != null) {
                myCurrencyPresenter.onLoad();
            }
        }
    };
}
