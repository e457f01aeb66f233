/*
 * Turns a spinner selection into MeetingCountFragment's option code and refetches its data, so the
 * filter takes effect as soon as an item is picked.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;
import android.widget.AdapterView;

class FilterSelectListener implements AdapterView.OnItemSelectedListener {
    final MeetingCountFragment filterFragment;

    FilterSelectListener(MeetingCountFragment fragment) {
        filterFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions past 2 keep the previous option, yet getData still runs below.
        switch (position) {
            case 0:
                filterFragment.option = "";
                break;
            case 1:
                filterFragment.option = "jn";
                break;
            case 2:
                filterFragment.option = "by";
                break;
        }

        filterFragment.getData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
