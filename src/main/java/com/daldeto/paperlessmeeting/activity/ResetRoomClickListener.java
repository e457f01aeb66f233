package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class ResetRoomClickListener implements View.OnClickListener {
    final ChooseActivity activity;

    ResetRoomClickListener(ChooseActivity chooseActivity) {
        activity = chooseActivity;
    }

    @Override
    public void onClick(View view) {
        // Clears the chosen room and returns to the first step, swapping the step backgrounds
        // back.
        activity.savedAddress = "";
        activity.messageText.setBackgroundResource(2131230964);
        activity.titleText.setBackgroundResource(2131230962);
        activity.optionRowTwo.setVisibility(8);
        activity.optionRowOne.setVisibility(0);
    }
}
