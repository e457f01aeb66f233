/*
 * Selects a meeting from the all-files list by storing the tapped child's mtId in preferences
 * under "mtId", then starts FilesActivity with the boolean extra "No" set to true.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.content.Intent;
import android.view.View;

import com.daldeto.paperlessmeeting.activity.FilesActivity;

class MtInfoClickListener2 implements View.OnClickListener {

    final AllFilesAdapter adapter;
    final int groupPosition;
    final int childPosition;

    MtInfoClickListener2(AllFilesAdapter adapter, int groupPosition, int childPosition) {
        this.adapter        = adapter;
        this.groupPosition  = groupPosition;
        this.childPosition   = childPosition;
    }

    @Override
    public void onClick(View v) {
        Intent item = new Intent();
        // Written before startActivity so that FilesActivity and later requests that read "mtId"
        // from preferences, such as AgendaAdapter.postState, see the chosen meeting.
        adapter.prefs.setString("mtId", adapter.groups.get(groupPosition).mtInfoList.get(childPosition).mtId);
        item.setClass(adapter.activity, FilesActivity.class);
        item.putExtra("No", true);
        adapter.activity.startActivity(item);
    }
}
