package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.b.SessionState;

class ClearClickListener implements View.OnClickListener {
    final NotesActivity activity;
    ClearClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    /**
     * Besides clearing the note text, this also resets the shared SessionState.noteDraft to an
     * empty string.
     */
    @Override
    public void onClick(View v) {
        activity.noteEdit.setText("");
        SessionState.noteDraft = "";
    }
}
