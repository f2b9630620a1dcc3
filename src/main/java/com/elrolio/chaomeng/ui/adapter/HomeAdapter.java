/*
 * List adapter for the home screen's room list. getRealView reuses a row's ViewHolder through the
 * view tag, then fills in the image, title, formatted price and a status badge whose text and
 * colour depend on whether the room is in play.
 */
package com.elrolio.chaomeng.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.DollsEntity;
import com.elrolio.common.base.BaseListAdapter;
import com.elrolio.common.utils.ImageSetting;

import java.util.ArrayList;

/**
 * 首页房间列表
 */
public class HomeAdapter extends BaseListAdapter<DollsEntity> {

    public HomeAdapter(Context context, ArrayList<DollsEntity> data) {
        super(context, data);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view with no tag is inflated again rather than being cast, so only rows built
        // here are reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_home, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DollsEntity entity = getData().get(position);
        // Image loading is delegated to ImageSetting with the adapter's context.
        ImageSetting.onImageSetting(mContext, entity.img, holder.mImage);
        setText(holder.mTitle, entity.title);
        // The price is formatted into the home_price string resource as its argument.
        setText(holder.mPrice, mContext.getString(R.string.home_price, entity.price));
        // "1" 游戏中，其余空闲
        boolean playing = "1".equals(entity.status);
        holder.mStatus.setText(playing ? R.string.home_playing : R.string.home_free);
        // A playing room gets the playing colour and every other status gets holo_green_dark, so
        // the text and colour always change together.
        holder.mStatus.setBackgroundResource(playing ? R.color.playing : android.R.color.holo_green_dark);
        return convertView;
    }

    /**
     * Caches the four row views so the lookups happen once per inflated row.
     */
    static class ViewHolder {
        ImageView mImage;
        TextView mTitle;
        TextView mPrice;
        TextView mStatus;

        ViewHolder(View view) {
            mImage = view.findViewById(R.id.iv_home_img);
            mTitle = view.findViewById(R.id.tv_home_title);
            mPrice = view.findViewById(R.id.tv_home_price);
            mStatus = view.findViewById(R.id.tv_home_status);
        }
    }
}
