/*
 * Holds a context, the backing list and a LayoutInflater for list adapters; count and items come
 * straight from the list, and getView forwards to the subclass's getRealView.
 */
package com.elrolio.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 列表适配器基类, 子类只写 getRealView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private ArrayList<T> mData;
    private LayoutInflater mInflater;

    public BaseListAdapter(Context context, ArrayList<T> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the held list itself, so callers that change it must call notifyDataSetChanged for
     * the list view to follow.
     */
    public ArrayList<T> getData() {
        return mData;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    protected void setText(TextView view, String text) {
        view.setText(text);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
