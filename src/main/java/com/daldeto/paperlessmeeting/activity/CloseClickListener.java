/*
 * Click listener that closes the NotesActivity it was built with by finishing it.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NotesActivity activity;
    CloseClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
