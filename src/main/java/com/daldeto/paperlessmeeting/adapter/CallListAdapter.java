/*
 * Adapts a list of call records to rows of the item_call layout, showing a 1-based row number, the
 * content, the call time and the state text. Rows are recycled through a view holder stored in
 * each row's tag.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.CallModel;
import com.normero.android.adapter.BaseListAdapter;

/**
 * Relies on the base list adapter for the activity and the items list that getView reads by
 * position.
 */
public class CallListAdapter extends BaseListAdapter<CallModel> {

    public CallListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallViewHolder holder;
        // A recycled row already carries its holder in its tag, so the four view lookups are done
        // once per inflated row rather than on every bind.
        if (convertView != null) {
            holder = (CallViewHolder) convertView.getTag();
        } else {
            holder = new CallViewHolder();
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_call, null);
            holder.indexText = (TextView) convertView
                    .findViewById(R.id.tv_flag);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.stateText = (TextView) convertView
                    .findViewById(R.id.tv_state);
            convertView.setTag(holder);
        }
        // The first column is the position plus one, so position 0 is shown as "1", which makes
        // the numbering 1-based.
        holder.indexText.setText(String.valueOf(position + 1));
        holder.contentText.setText(items.get(position).content);
        holder.timeText.setText(items.get(position).callTime);
        holder.stateText.setText(items.get(position).state);
        return convertView;
    }

    /**
     * Caches the four text views of one inflated row so rebinding only sets their text.
     */
    static class CallViewHolder {

        public TextView indexText;

        public TextView contentText;

        public TextView timeText;

        public TextView stateText;

    }

}
