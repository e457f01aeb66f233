/*
 * Click listener that ignores which view was clicked and opens SettingsFragment's clear-cache
 * confirmation dialog.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

class MeetingReloadClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    MeetingReloadClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.showClearCacheDialog();
    }
}
