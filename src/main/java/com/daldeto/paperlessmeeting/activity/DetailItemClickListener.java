/*
 * Item-click handler for VotedDetailActivity's phrase list. It appends the tapped tipList phrase
 * to the opinion text, stores the result in selectedValue and hides the list.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;
import android.widget.AdapterView;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
    final VotedDetailActivity activity;
    DetailItemClickListener(VotedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View v,
                            int position, long arg3) {
        // Appends rather than replaces: text "Agree" plus the phrase ", noted" gives "Agree,
        // noted".
        activity.selectedValue = activity.opinionEdit.getText().toString()
                + activity.tipList.get(position);
        activity.opinionEdit.setText(activity.selectedValue);
        activity.phraseList.setVisibility(View.GONE);
    }
}
