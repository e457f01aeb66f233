/*
 * deleteStaffVote posts the current voteId and the given staffId to the delete endpoint with a
 * progress dialog. VoteCallback then shows the server message and, on success, calls getData on
 * the activity, which must be a VotePersonActivity. setVoteId must be called before any delete, or
 * the request carries a null voteId.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.StaffOptionModel;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.request.RequestManager;

import java.util.HashMap;

/**
 * Lists staff vote results with a 1-based index. Each row has a button that calls deleteStaffVote for
 * that row's staff member.
 */
public class StaffOptionAdapter extends BaseListAdapter<StaffOptionModel> {

    /**
     * Set only through setVoteId and read by each delete request.
     */
    private String voteId;

    /**
     * Caches the row's views; opinionText is private, but the enclosing adapter can still reach it
     * because it is a nested class.
     */
    class StaffOptionViewHolder {
        public TextView indexText;
        public TextView nameText;
        public TextView optionsText;
        private TextView opinionText;
        public TextView deleteButton;
    }

    public StaffOptionAdapter(Activity context) {
        super(context);
    }

    /**
     * Each call builds a new RequestManager and a new VoteCallback, so several deletes can be in
     * flight at once, each reloading the activity on success.
     */
    final void deleteStaffVote(String staffId) {

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("voteId", this.voteId);
        maps.put("staffId", staffId);

        RequestManager<BaseModel>  requestManager = new RequestManager<BaseModel>();
        requestManager.setOnLoadCompleteListener(new VoteCallback(this));
        requestManager.loadWithDialog(activity, "", ApiUrls.voteResultDeleteUrl, BaseModel.class, maps);
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaffOptionViewHolder holder;
        if (convertView != null) {
            holder = (StaffOptionViewHolder)convertView.getTag();
        } else {
            holder = new StaffOptionViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_staff_option, null);
            holder.indexText = (TextView)convertView.findViewById(R.id.index_text);
            holder.nameText = (TextView)convertView.findViewById(R.id.name_text);
            holder.optionsText = (TextView)convertView.findViewById(R.id.options_text);
            holder.opinionText = (TextView)convertView.findViewById(R.id.opinion_text);
            // The view with id vote_layout acts as the delete button and must be a TextView for
            // this cast to work.
            holder.deleteButton = (TextView)convertView.findViewById(R.id.vote_layout);

            convertView.setTag(holder);
        }

        // Shows a 1-based index, so position 0 displays "1".
        holder.indexText.setText(String.valueOf(position + 1));
        holder.nameText.setText(items.get(position).staffName);
        holder.optionsText.setText(items.get(position).selectedOptions);
        holder.opinionText.setText(items.get(position).opinion);

        // A new listener on every bind keeps the captured position in step with the item now shown
        // in a recycled row.
        holder.deleteButton.setOnClickListener(new VoteStaffClickListener(this, position ));

        return convertView;
    }
}
