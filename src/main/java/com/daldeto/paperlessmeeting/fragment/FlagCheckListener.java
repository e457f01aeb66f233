/*
 * Mirrors a two-button radio group into VoteFragment.anonymous: the first button clears it and the
 * second sets it.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.widget.RadioGroup;

import com.daldeto.paperlessmeeting.R;

class FlagCheckListener implements RadioGroup.OnCheckedChangeListener {
    final VoteFragment voteFragment;

    FlagCheckListener(VoteFragment fragment) {
        voteFragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves anonymous as it
        // was.
        switch (checkedId) {
            case R.id.flag_radio_button_1:
                voteFragment.anonymous = false;
                break;
            case R.id.flag_radio_button_2:
                voteFragment.anonymous = true;
                break;
        }
    }
}
