/*
 * Advances ChooseActivity from step two to step three by turning the second step marker gray and
 * the third blue, then swapping option row two for row three.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;
import com.daldeto.paperlessmeeting.R;

class ShowSpaceListClickListener implements View.OnClickListener {
    final ChooseActivity activity;

    ShowSpaceListClickListener(ChooseActivity chooseActivity) {
        activity = chooseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.stepTwoText.setBackgroundResource(R.drawable.circle_gray);
        activity.stepThreeText.setBackgroundResource(R.drawable.circle_blue);
        activity.optionRowTwo.setVisibility(View.GONE);
        activity.optionRowThree.setVisibility(View.VISIBLE);
    }
}
