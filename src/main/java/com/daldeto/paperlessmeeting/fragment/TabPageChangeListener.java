package com.daldeto.paperlessmeeting.fragment;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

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
                this.owner.tab1Button.setBackgroundResource(2131230868);
                this.owner.tab1Button.setTextColor(-1);
                this.owner.tab2Button.setBackgroundResource(2131230873);
                this.owner.tab2Button.setTextColor(Color.rgb(0, 127, 255));
                return;
            case 1:
                this.owner.tab2Button.setBackgroundResource(2131230872);
                this.owner.tab2Button.setTextColor(-1);
                this.owner.tab1Button.setBackgroundResource(2131230869);
                this.owner.tab1Button.setTextColor(Color.rgb(0, 127, 255));
                return;
            // Pages past 1 leave tab styling as it is.
            default:
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
