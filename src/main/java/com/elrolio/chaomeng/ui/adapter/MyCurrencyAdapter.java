/*
 * List adapter for the coin-history screen. getRealView inflates a row only when there is no view
 * to recycle, caches its four text views in a ViewHolder on the tag, and fills in the remark,
 * amount, time and status from the entity at that position.
 */
package com.elrolio.chaomeng.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.MyCurrencyEntity;
import com.elrolio.common.base.BaseListAdapter;

import java.util.ArrayList;

/**
 * 游戏币明细
 */
public class MyCurrencyAdapter extends BaseListAdapter<MyCurrencyEntity> {

    public MyCurrencyAdapter(Context context, ArrayList<MyCurrencyEntity> data) {
        super(context, data);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView is inflated; a recycled view is assumed to carry the ViewHolder
        // set below.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_my_currency, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The entity is read by position from the adapter's data list, so the position has to be
        // within that list.
        MyCurrencyEntity entity = getData().get(position);
        setText(holder.mRemark, entity.remark);
        // The coin amount is shown from the wmoney field exactly as received.
        setText(holder.mCoins, entity.wmoney);
        setText(holder.mTime, entity.create_time);
        // The status is shown as the raw entity value, with no mapping to a string resource.
        setText(holder.mStatus, entity.status);
        return convertView;
    }

    /**
     * Holds the row's four text views so that findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView mRemark, mCoins, mTime, mStatus;

        ViewHolder(View view) {
            mRemark = view.findViewById(R.id.tv_currency_remark);
            mCoins = view.findViewById(R.id.tv_currency_coins);
            mTime = view.findViewById(R.id.tv_currency_time);
            mStatus = view.findViewById(R.id.tv_currency_status);
        }
    }
}
