/*
 * Back button for ChooseActivity's step two. It clears the chosen room id and returns the step
 * marker and option rows to step one, reversing ConfirmIpClickListener. The server address it
 * stored is kept.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;
import com.daldeto.paperlessmeeting.R;

class ResetRoomClickListener implements View.OnClickListener {
    final ChooseActivity activity;

    ResetRoomClickListener(ChooseActivity chooseActivity) {
        activity = chooseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedRoomId = "";
        activity.stepTwoText.setBackgroundResource(R.drawable.circle_gray);
        activity.stepOneText.setBackgroundResource(R.drawable.circle_blue);
        activity.optionRowTwo.setVisibility(View.GONE);
        activity.optionRowOne.setVisibility(View.VISIBLE);
    }
}
