/*
 * Lists votes with a title and a voted/not-voted status. Each bind sets the status label from
 * hasVoted and shows exactly one of votedLayout and notVotedLayout, so a recycled row never keeps
 * both visible. voteState and staffCount are stored through their setters before display.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.VoteModel;
import com.normero.android.adapter.BaseListAdapter;

public class VoteAdapter4 extends BaseListAdapter<VoteModel> {

    /**
     * Caches the row's subviews, including headerLayout and countText, on the view's tag; this
     * adapter looks them up but does not set them.
     */
    class VoteViewHolder {
        public LinearLayout headerLayout;
        public TextView statusText;
        public TextView titleText;
        private TextView countText;
        public LinearLayout votedLayout;
        public LinearLayout notVotedLayout;
    }

    private int voteState;


    public VoteAdapter4(Activity context) {
        super(context);
    }

    public void setVoteState(int voteState) {
        this.voteState = voteState;
    }

    private int staffCount;

    public void setStaffCount(int staffCount) {
        this.staffCount = staffCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteViewHolder holder;
        // A recycled view reuses the holder from its tag; only new views are inflated and looked
        // up.
        if (convertView != null) {
            holder = (VoteViewHolder)convertView.getTag();
        } else {
            holder = new VoteViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_vote, null);
            holder.headerLayout = (LinearLayout)convertView.findViewById(R.id.header_layout);
            holder.statusText = (TextView)convertView.findViewById(R.id.status_text);
            holder.titleText = (TextView)convertView.findViewById(R.id.title_text);
            holder.countText = (TextView)convertView.findViewById(R.id.count_text);
            holder.votedLayout = (LinearLayout)convertView.findViewById(R.id.voted_layout);
            holder.notVotedLayout = (LinearLayout)convertView.findViewById(R.id.not_voted_layout);

            convertView.setTag(holder);
        }


        // Both branches set the label and both layout visibilities, so the result does not depend
        // on what the recycled view showed before.
        if (items.get(position).hasVoted) {
            holder.statusText.setText("已投票");
            holder.notVotedLayout.setVisibility(View.GONE);
            holder.votedLayout.setVisibility(View.VISIBLE);
        } else {

            holder.statusText.setText("未投票");
            holder.notVotedLayout.setVisibility(View.VISIBLE);
            holder.votedLayout.setVisibility(View.GONE);
        }
        // The title is set the same way in both branches.
        holder.titleText.setText(items.get(position).title);

        return convertView;
    }
}
