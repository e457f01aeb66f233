/*
 * Text watcher for one score input that writes the entered value into the owning adapter's scores
 * list, addressed by row position and option index. Only afterTextChanged acts, and the other two
 * callbacks are empty.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.normero.android.util.StringUtils;

class ScoreTextWatcher implements TextWatcher {

    final ScoreAdapter owner;

    final int position;

    final int optionIndex;

    ScoreTextWatcher(ScoreAdapter owner, int position, int optionIndex) {
        this.owner = owner;
        this.position = position;
        this.optionIndex = optionIndex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cleared text is stored as score 0 rather than left at the last value.
        if (StringUtils.isEmpty(s.toString())) {
            owner.scores.get(position).options.get(optionIndex).score = 0;
        } else {
            // Parsed with Integer.valueOf, so text such as "85" stores 85, and the stored score
            // changes on each edit.
            owner.scores.get(position).options
                    .get(optionIndex).score = Integer.valueOf(s.toString());

        }
    }

}
