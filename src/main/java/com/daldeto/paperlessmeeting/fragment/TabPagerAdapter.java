/*
 * Feeds ApplyTabFragment's pages list to the pager. The count and each page come straight from
 * that list, so the list's order is the tab order and the same fragment instances are handed back
 * each time.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class TabPagerAdapter extends FragmentStatePagerAdapter {
    final ApplyTabFragment owner;

    TabPagerAdapter(ApplyTabFragment owner, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return this.owner.pages.size();
    }

    @Override
    public Fragment getItem(int i) {
        return this.owner.pages.get(i);
    }
}
