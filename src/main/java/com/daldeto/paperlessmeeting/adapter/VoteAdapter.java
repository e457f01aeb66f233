/*
 * List adapter that shows each VoteModel as a row with its title and either an evaluated state or
 * a pending state with a count. Rows are recycled through a VoteHolder stored as the view's tag,
 * so findViewById runs only when a row is first inflated. totalCount is set from outside and is
 * the denominator of each pending row's count.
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

/**
 * 投票列表适配器
 */
public class VoteAdapter extends BaseListAdapter<VoteModel> {
    /**
     * Stays 0 until setTotalCount is called, so pending counts show as n/0 before then.
     */
    private int totalCount;
    
    public VoteAdapter(Activity activity) {
        super(activity);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteHolder holder;
        // A recycled view must have been inflated by this method, since its tag is cast to
        // VoteHolder.
        if (convertView != null) {
            holder = (VoteHolder)convertView.getTag();
        } else {
            holder = new VoteHolder();
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the list.
            convertView = activity.getLayoutInflater().inflate(R.layout.listview_item_vote, null);
            holder.container = (LinearLayout)convertView.findViewById(R.id.ll_vote_item);
            holder.countText = (TextView)convertView.findViewById(R.id.tv_item_vote_count);
            holder.evaluatedLayout = (LinearLayout)convertView.findViewById(R.id.rl_evaluated);
            holder.titleText = (TextView)convertView.findViewById(R.id.tv_item_vote_title);
            holder.statusText = (TextView)convertView.findViewById(R.id.tv_meet_status);
            holder.pendingLayout = (LinearLayout)convertView.findViewById(R.id.rl_not_assessed);
            convertView.setTag(holder);
        }
        
        // Every visibility is set in both branches because a recycled view keeps whatever state
        // its previous row left.
        if (items.get(position).hasEva) {
            holder.countText.setVisibility(View.GONE);
            holder.evaluatedLayout.setVisibility(View.VISIBLE);
            holder.pendingLayout.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
            holder.evaluatedLayout.setVisibility(View.GONE);
            holder.pendingLayout.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            
            // For example, staffEvaCount 3 with totalCount 10 shows "3/10".
            holder.countText.setText(items.get(position).staffEvaCount+"/"+totalCount);
        }
        holder.titleText.setText(items.get(position).title);
        
        return convertView;
    }
    
    class VoteHolder {
        public LinearLayout container;
        public TextView countText, titleText, statusText;
        public LinearLayout evaluatedLayout, pendingLayout;
    }
}
