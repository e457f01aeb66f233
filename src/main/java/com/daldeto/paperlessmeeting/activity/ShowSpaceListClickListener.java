package com.daldeto.paperlessmeeting.activity;

import android.view.View;

/**
 * Moves from the second step to the third step, the space list.
 */
class ShowSpaceListClickListener implements View.OnClickListener {
    final ChooseActivity activity;

    ShowSpaceListClickListener(ChooseActivity chooseActivity) {
        activity = chooseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.messageText.setBackgroundResource(2131230964);
        activity.footerText.setBackgroundResource(2131230962);
        activity.optionRowTwo.setVisibility(8);
        activity.optionRowThree.setVisibility(0);
    }
}
