package com.daldeto.paperlessmeeting.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps the selected spinner row to a room id and its maxNo.
 */
class RoomSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    final ChooseActivity activity;

    RoomSpinnerSelectedListener(ChooseActivity chooseActivity) {
        activity = chooseActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long j) {
        // With isSpace set, the list has a leading empty entry, so positions are shifted by one.
        // Choosing that entry clears selectedRoomId and leaves maxSeatNo as it was.
        if (activity.settings.getBoolean("isSpace", Boolean.valueOf(false))) {
            // The first entry is the empty choice, so rooms start at position 1
            if (position == 0) {
                activity.selectedRoomId = "";
                return;
            }
            position--;
        }
        activity.selectedRoomId = activity.room.roomView.get(position).id;
        activity.maxSeatNo = activity.room.roomView.get(position).maxNo;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
