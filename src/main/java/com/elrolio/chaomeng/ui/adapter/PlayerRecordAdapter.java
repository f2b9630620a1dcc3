/*
 * Builds each row of a room's catch record list: avatar, nickname and time from a
 * PlayerRecordEntity, plus a video label. Rows reuse the inflate-once, tag-held ViewHolder pattern
 * used by the other BaseListAdapter subclasses.
 */
package com.elrolio.chaomeng.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.PlayerRecordEntity;
import com.elrolio.chaomeng.ui.widget.CircleImageView;
import com.elrolio.common.base.BaseListAdapter;
import com.elrolio.common.utils.ImageSetting;

import java.util.ArrayList;

/**
 * 房间的抓取记录, playerbtn 为 1 的记录有视频
 */
public class PlayerRecordAdapter extends BaseListAdapter<PlayerRecordEntity> {

    public PlayerRecordAdapter(Context context, ArrayList<PlayerRecordEntity> data) {
        super(context, data);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_player_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PlayerRecordEntity entity = getData().get(position);
        ImageSetting.onImageSetting(mContext, entity.avatar, holder.mAvatar);
        setText(holder.mNickname, entity.nickname);
        setText(holder.mTime, entity.ctime);
        // Only playerbtn equal to 1 shows the label; 0 or any other value hides it. The visibility
        // is set on every bind because a recycled row may still be VISIBLE from an earlier record.
        holder.mVideo.setVisibility(entity.playerbtn == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Looks up the four child views once per inflated row.
     */
    static class ViewHolder {
        CircleImageView mAvatar;
        TextView mNickname, mTime, mVideo;

        ViewHolder(View view) {
            mAvatar = view.findViewById(R.id.iv_record_avatar);
            mNickname = view.findViewById(R.id.tv_record_nickname);
            mTime = view.findViewById(R.id.tv_record_time);
            mVideo = view.findViewById(R.id.tv_record_video);
        }
    }
}
