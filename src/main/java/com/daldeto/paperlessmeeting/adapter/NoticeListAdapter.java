/*
 * Adapts notices to rows showing title and creation time, using a tag-held view holder. Read
 * notices get a gray title and the read icon, unread ones a dark title and the unread icon. Each
 * bind attaches a NoticeClickListener that opens the notice's detail.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.MtNoticeModel;
import com.normero.android.adapter.BaseListAdapter;

public class NoticeListAdapter extends BaseListAdapter<MtNoticeModel> {

    /**
     * Fixed at construction and passed unchanged to the detail screen as the "flag" extra.
     */
    int noticeType;

    public NoticeListAdapter(Activity activity, int noticeType) {
        super(activity);
        this.noticeType = noticeType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        if (convertView != null) {
            holder = (NoticeViewHolder) convertView.getTag();
        } else {
            holder = new NoticeViewHolder();
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_notice, null);

            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.layout_notice);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_read);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_date);
            convertView.setTag(holder);
        }

        holder.titleText.setText(items.get(position).title);
        holder.timeText.setText(items.get(position).createTime);
        // Both branches set the color and the icon, so a recycled row never keeps the previous
        // notice's read styling.
        if (items.get(position).hasRead) {
            holder.titleText.setTextColor(Color.parseColor("#a0a0a0"));
            holder.icon.setImageResource(R.drawable.ic_read);
        } else {
            holder.titleText.setTextColor(Color.parseColor("#333333"));
            holder.icon.setImageResource(R.drawable.ic_unread);
        }

        // Rebound on every call because a recycled row may now stand for a different position.
        holder.container
                .setOnClickListener(new NoticeClickListener(this, position));
        return convertView;
    }

    class NoticeViewHolder {

        public LinearLayout container;

        public ImageView icon;

        public TextView titleText;

        public TextView timeText;
    }

}
