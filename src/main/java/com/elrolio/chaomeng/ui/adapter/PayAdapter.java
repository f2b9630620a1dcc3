/*
 * Supplies list rows for pay options, each showing an image loaded with Picasso and a title.
 * getRealView reuses a row view when it already carries a ViewHolder as its tag. Otherwise it
 * inflates the row layout and binds a new holder to it.
 */
package com.elrolio.chaomeng.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.PayEntity;
import com.elrolio.common.base.BaseListAdapter;

import java.util.ArrayList;

public class PayAdapter extends BaseListAdapter<PayEntity> {

    public PayAdapter(Context context, ArrayList<PayEntity> data) {
		super(context, data);
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// 防止重复加载布局及item里面的控件。通过Holder，getTag()和setTag()来实现防止重复加载。
		if (convertView == null || convertView.getTag() == null) {
			// 如果convertView没有来临，则重新加载item布局,新建holder
			convertView = getLayoutInflater().inflate(R.layout.listview_dialog_pay, parent, false);
			// Inflating with attachToRoot false returns the row itself; parent only supplies
			// layout params, and the list adds the row.
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			// A view arriving with a non-null tag is assumed to have been tagged with a ViewHolder
			// on the branch above.
			holder = (ViewHolder) convertView.getTag();

		}


		final PayEntity entity = getData().get(position);
		// entity.resId is loaded as a resource, scaled to fit the image view and centred inside
		// it. The default image shows while loading and on failure.
		Picasso.with(mContext).load(entity.resId).fit().priority(Picasso.Priority.NORMAL).placeholder(R.drawable.ic_default_img).error(R.drawable.ic_default_img).centerInside().into(holder.mImage);
		setText(holder.mName, entity.title);

		return convertView;
	}

	/**
	 * The fields are filled by ButterKnife.bind in the constructor, so they are set before
	 * getRealView reads them.
	 */
	static class ViewHolder {

		@BindView(R.id.iv_pay_image)
		ImageView mImage;
		@BindView(R.id.tv_pay_name)
		TextView mName;

		public ViewHolder(View convertView) {
			ButterKnife.bind(this, convertView);
		}

	}

}
