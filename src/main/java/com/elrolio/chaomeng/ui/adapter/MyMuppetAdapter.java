/*
 * Fills each row of the doll list from a MyEntity: an image loaded through ImageSetting, a title
 * and a time. Rows are recycled through a ViewHolder kept in the row view's tag, so the three
 * findViewById lookups run only when a row is first inflated.
 */
package com.elrolio.chaomeng.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.MyEntity;
import com.elrolio.common.base.BaseListAdapter;
import com.elrolio.common.utils.ImageSetting;

import java.util.ArrayList;

/**
 * 我的娃娃
 */
public class MyMuppetAdapter extends BaseListAdapter<MyEntity> {

    public MyMuppetAdapter(Context context, ArrayList<MyEntity> data) {
        super(context, data);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder stored as the tag; otherwise the holder stored earlier is read back from the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_my_muppet, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyEntity entity = getData().get(position);
        ImageSetting.onImageSetting(mContext, entity.img, holder.mImage);
        setText(holder.mTitle, entity.title);
        setText(holder.mTime, entity.ctime);
        return convertView;
    }

    static class ViewHolder {
        ImageView mImage;
        TextView mTitle, mTime;

        ViewHolder(View view) {
            mImage = view.findViewById(R.id.iv_muppet_img);
            mTitle = view.findViewById(R.id.tv_muppet_title);
            mTime = view.findViewById(R.id.tv_muppet_time);
        }
    }
}
