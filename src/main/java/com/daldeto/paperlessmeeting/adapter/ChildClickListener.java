/*
 * Click listener tied to one (group, child) cell of SignListAdapter that hands both positions,
 * captured at bind time, to requestSign.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

class ChildClickListener implements View.OnClickListener {

    final SignListAdapter adapter;
    final int groupPosition;
    final int childPosition;

    ChildClickListener(SignListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter        = adapter;
        this.groupPosition  = groupPosition;
        this.childPosition   = childPosition;
    }

    @Override
    public void onClick(View v) {

        this.adapter.requestSign(groupPosition, childPosition);
    }
}
