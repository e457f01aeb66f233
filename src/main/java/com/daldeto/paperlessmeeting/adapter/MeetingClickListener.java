/*
 * Click handler for a meeting row that saves the meeting's id, name and user type into the
 * adapter's preference store. An ended meeting ("END") opens AgendaActivity in history mode
 * directly. Any other status goes through the adapter's server status request, whose callback
 * picks the next screen.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.content.Intent;
import android.view.View;

import com.daldeto.paperlessmeeting.activity.AgendaActivity;

class MeetingClickListener implements View.OnClickListener {

    final MeetingListAdapter owner;

    final int position;

    MeetingClickListener(MeetingListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // These preferences must be written before the status request, because
        // MeetingStatusCallback reads "userType" back from the store to decide where to go.
        owner.prefs.setString("mtId",
                owner.items.get(position).meetingId);
        owner.prefs.setString("userType", "");
        owner.prefs.setString("mtName", owner.items.get(position).meetingName);
        owner.prefs.setString("userType", owner.items.get(position).userType);
        // Ended meetings skip the network round trip and open the agenda with the "history" extra
        // set to true.
        if ("END".equals(owner.items.get(position).status)) {
            Intent intent = new Intent();
            intent.setClass(owner.activity, AgendaActivity.class);
            intent.putExtra("history", true);
            owner.activity.startActivity(intent);
        } else {
            owner.requestMeetingStatus(position);
        }
    }

}
