/*
 * Shows a plain list of strings, one TextView per row from item_string.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.normero.android.adapter.BaseListAdapter;

public class StringAdapter extends BaseListAdapter<String> {

    /**
     * Holds the row's only TextView on the view's tag so recycled rows skip findViewById.
     */
    class StringViewHolder {
        public TextView textView;
    }

    public StringAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;
        if (convertView != null) {
            holder = (StringViewHolder)convertView.getTag();
        } else {
            holder = new StringViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_string, null);
            holder.textView = (TextView)convertView.findViewById(R.id.name_text);

            convertView.setTag(holder);
        }

        // The string at this position is shown as is, with no formatting.
        holder.textView.setText(items.get(position));

        return convertView;
    }
}
