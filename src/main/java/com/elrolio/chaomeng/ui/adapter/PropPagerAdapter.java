/*
 * Pages a fixed list of prebuilt views, adding a view to the container when the pager asks for its
 * position and removing it when the pager drops it. The view itself serves as the page key, so
 * isViewFromObject is an identity check.
 */
package com.elrolio.chaomeng.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 道具页, 第 i 个标题对应第 i 页
 */
public class PropPagerAdapter extends PagerAdapter {

    private final ArrayList<View> mViews;
    private final String[] mTitles;

    public PropPagerAdapter(ArrayList<View> views, String[] titles) {
        mViews = views;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as views, or this index runs past the array.
        return mTitles[position];
    }
}
