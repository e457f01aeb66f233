/*
 * Binds StaffModel rows to a checkbox and a name, reusing the inflated item_staff view and its
 * holder through the view tag. Each bind sets the box from isSelect and attaches a
 * StaffCheckClickListener for the current position, which keeps FilesActivity's recipient list in
 * step.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.StaffModel;
import com.normero.android.adapter.BaseListAdapter;

public class StaffAdapter extends BaseListAdapter<StaffModel> {
    public StaffAdapter(Activity activity) {
        super(activity);
    }

    class StaffViewHolder {
        public CheckBox selectBox;
        public TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaffViewHolder holder;

        if (convertView != null) {
            holder = (StaffViewHolder) convertView.getTag();
        } else {
            holder = new StaffViewHolder();
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_staff, null);
            holder.selectBox = (CheckBox) convertView
                    .findViewById(R.id.ck_box);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }

        // Setting the box from isSelect on every bind stops a recycled view from showing the
        // previous row's tick.
        holder.selectBox.setChecked(items.get(position).isSelect);
        holder.nameView.setText(items.get(position).name);

        // Rebound each time so the listener's position matches the row after the view is recycled.
        holder.selectBox.setOnClickListener(new StaffCheckClickListener(this, position));

        return convertView;
    }
}
