/*
 * Draws rows of header/value pairs, used as the nested content list in each agenda row. In
 * landscape the value always goes into valueText. In portrait, a row whose header equals the
 * attendee label puts the value into attendeeText instead, so a long attendee list can take its
 * own view. In each branch one of the two text views is shown and the other hidden.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.HeaderModel;
import com.normero.android.adapter.BaseListAdapter;

public class HeaderAdapter extends BaseListAdapter<HeaderModel> {

    /**
     * Caches the three text views on the row's tag so recycled rows are rebound without lookups.
     */
    class HeaderViewHolder {
        public TextView headerText;
        public TextView valueText;
        public TextView attendeeText;
    }

    public HeaderAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView != null) {
            holder = (HeaderViewHolder)convertView.getTag();
        } else {
            holder = new HeaderViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_header, null);
            holder.headerText = (TextView)convertView.findViewById(R.id.header_text);
            holder.valueText = (TextView)convertView.findViewById(R.id.value_text);
            holder.attendeeText = (TextView)convertView.findViewById(R.id.attendee_text);

            convertView.setTag(holder);
        }

        holder.headerText.setText(items.get(position).header);

        // Orientation is read on every bind, so rows drawn after a rotation follow the new layout
        // rule.
        final int configuration = activity.getResources().getConfiguration().orientation;
        if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
            holder.valueText.setVisibility(View.VISIBLE);
            holder.attendeeText.setVisibility(View.GONE);
            holder.valueText.setText(items.get(position).value);
        } else if (configuration == Configuration.ORIENTATION_PORTRAIT) {
            // This is an exact string match and header must be non-null; any other header takes
            // the valueText branch.
            if (items.get(position).header.equals("参会人员")) {
                holder.attendeeText.setVisibility(View.VISIBLE);
                holder.valueText.setVisibility(View.GONE);
                holder.attendeeText.setText(items.get(position).value);
            } else {
                holder.valueText.setVisibility(View.VISIBLE);
                holder.attendeeText.setVisibility(View.GONE);
                holder.valueText.setText(items.get(position).value);
            }
        }


        return convertView;
    }
}
