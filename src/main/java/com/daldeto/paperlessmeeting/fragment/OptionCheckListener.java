package com.daldeto.paperlessmeeting.fragment;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.daldeto.paperlessmeeting.R;

/**
 * Records the stop option from the radio group and recolors both buttons.
 */
class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {
    final VoteFragment voteFragment;

    final RadioButton radioA ;
    final RadioButton radioB ;

    OptionCheckListener(VoteFragment fragment, RadioButton aOption, RadioButton bOption) {
        voteFragment = fragment;
        radioA = aOption;
        radioB = bOption;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Single choice maps to "A" and multiple choice to "B". Any other id leaves optionStop
            // and the colors unchanged.
            case R.id.single_choice:
                // The text color is set on both buttons in each branch, so exactly one shows
                // "#3290f2", the chosen one.
                radioA.setTextColor(Color.parseColor("#3290f2"));
                radioB.setTextColor(Color.parseColor("#999999"));
                voteFragment.optionStop = "A";
                break;
            case R.id.multi_choice:
                radioB.setTextColor(Color.parseColor("#3290f2"));
                radioA.setTextColor(Color.parseColor("#999999"));
                voteFragment.optionStop = "B";
                break;
        }
    }
}
