/*
 * Expandable list in which each group is an AllFilesModel headed by its startDate and each child
 * is an entry of that group's mtInfoList. Tapping a child's item_layout runs MtInfoClickListener2,
 * which stores that entry's mtId and opens FilesActivity. Group and child views are inflated fresh
 * on every call and convertView is ignored. The group list is the caller's own list, so changes to
 * it show up after the adapter is notified.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.AllFilesModel;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;

import java.util.List;

public class AllFilesAdapter extends BaseExpandableListAdapter {

    /**
     * Also used by MtInfoClickListener2 to start FilesActivity.
     */
    Activity  activity;
    List<AllFilesModel> groups;
    /**
     * The application's PreferenceStore; MtInfoClickListener2 writes the chosen mtId into it.
     */
    PreferenceStore  prefs;

    public AllFilesAdapter(Activity context, List<AllFilesModel> groups) {
        this.activity = context;
        this.groups = groups;
        prefs = ((GlobalApplication)context.getApplicationContext()).getStore();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).mtInfoList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates a new row each time; each row gets its own listener holding the group and child
        // positions.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_mt_info, null );
        LinearLayout itemLayout = (LinearLayout)view.findViewById(R.id.item_layout);
        TextView textView = (TextView)view.findViewById(R.id.text);

        textView.setText(groups.get(groupPosition).mtInfoList.get(childPosition).name);
        itemLayout.setOnClickListener(new MtInfoClickListener2(this, groupPosition, childPosition));

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 before indexing so that an empty group list is not read; otherwise the group's
        // mtInfoList must be non-null.
        if (groups.size() == 0)
            return 0;
        return groups.get(groupPosition).mtInfoList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_group, null );
        TextView day = (TextView)view.findViewById(R.id.day_textview);
        TextView yearMonth = (TextView)view.findViewById(R.id.year_month_textview);
        String startDate = groups.get(groupPosition).startDate;

        // The last two characters of startDate become the day and the first four the year. For a
        // 10-character value, characters 8–9 go to day and characters 0–3 go after the slash, so
        // startDate must have at least 4 characters.
        day.setText(startDate.substring(startDate.length()-2, startDate.length()));
        yearMonth.setText("/" + startDate.substring(0, 4));

        ImageView arrow = (ImageView)view.findViewById(R.id.right_arrow);
        // A group with no children hides the arrow and keeps the layout's default text colours.
        // Otherwise the arrow points up with blue (50,144,242) text when expanded and down with
        // dark grey (51,51,51) text when collapsed.
        if (getChildrenCount(groupPosition) == 0) {
            arrow.setVisibility(View.GONE);
        } else {
            if (isExpanded) {
                arrow.setImageResource(R.drawable.arrow_up);
                day.setTextColor(Color.rgb(50, 144, 242));
                yearMonth.setTextColor(Color.rgb(50, 144, 242));
            } else {
                arrow.setImageResource(R.drawable.arrow_down);
                day.setTextColor(Color.rgb(51, 51, 51));
                yearMonth.setTextColor(Color.rgb(51, 51, 51));
            }
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are not selectable through the list; their taps are handled by the listener on
     * item_layout.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
