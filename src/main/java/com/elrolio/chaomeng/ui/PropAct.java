/*
 * Shows a screen as wide as the window and as tall as its content, with two inflated pages in a
 * ViewPager and a tab strip that shows their titles. initView binds the views and setView builds
 * the pages, so setView needs initView to have run first. Tapping the close image finishes the
 * activity.
 */
package com.elrolio.chaomeng.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.ui.adapter.PropPagerAdapter;
import com.elrolio.chaomeng.ui.widget.PagerSlidingTabStrip;
import com.elrolio.common.base.BaseActivity;

import java.util.ArrayList;

public class PropAct extends BaseActivity {

    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.tab_news)
    PagerSlidingTabStrip tabNews;
    @BindView(R.id.pager)
    ViewPager pager;
    private PropPagerAdapter adapter;
    private ArrayList<View> mList;
    private String[] mTitle;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_prop);
        // Called after setContentView, so the window fills the width but is only as tall as its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
    }

    @Override
    protected void setView() {
        View pagerProp = getLayoutInflater().inflate(R.layout.view_dialog_prop, null);
        View pagerIntegral = getLayoutInflater().inflate(R.layout.view_dialog_integral, null);
        mList = new ArrayList<>();
        mList.add(pagerProp);
        mList.add(pagerIntegral);
        // Titles match mList by index: the first belongs to the page inflated from
        // view_dialog_prop, the second to view_dialog_integral.
        mTitle = new String[]{"道具背包", "积分兑换"};
        adapter = new PropPagerAdapter(mList, mTitle);
        pager.setAdapter(adapter);
        // Attached after setAdapter, so the pager already has its pages and titles when the strip
        // is linked to it.
        tabNews.setViewPager(pager);
    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.close_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                finish();
                break;
            default:
                break;
        }
    }
}
