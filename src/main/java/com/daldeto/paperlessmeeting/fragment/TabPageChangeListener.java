/*
 * Restyles ApplyTabFragment's two tab buttons when the pager lands on a page. The selected button
 * gets the blue background and white text, and the other gets the white background and blue text.
 * Positions other than 0 and 1 are ignored, and so are scroll events.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import com.daldeto.paperlessmeeting.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final ApplyTabFragment owner;

    TabPageChangeListener(ApplyTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                this.owner.tab1Button.setBackgroundResource(R.drawable.bg_tag_left_blue);
                this.owner.tab1Button.setTextColor(Color.WHITE);
                this.owner.tab2Button.setBackgroundResource(R.drawable.bg_tag_right_white);
                // The same blue, rgb(0, 127, 255), is used for the unselected tab text in both
                // cases.
                this.owner.tab2Button.setTextColor(Color.rgb(0, 127, 255));
                return;
            case 1:
                this.owner.tab2Button.setBackgroundResource(R.drawable.bg_tag_right_blue);
                this.owner.tab2Button.setTextColor(Color.WHITE);
                this.owner.tab1Button.setBackgroundResource(R.drawable.bg_tag_left_white);
                this.owner.tab1Button.setTextColor(Color.rgb(0, 127, 255));
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
