package com.daldeto.paperlessmeeting.fragment;

import android.widget.CompoundButton;

class ScreenRoleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ScreenProjectionFragment owner;

    ScreenRoleCheckListener(ScreenProjectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ScreenProjectionFragment screenProjectionFragment;
        if (b) {
            // Flips every flag in the comma-separated list at once, so "0,1,0" becomes "1,1,1".
            // Flags must be single digits.
            this.owner.screenRoles = this.owner.screenRoles.replace("0", "1");
        } else {
            this.owner.screenRoles = this.owner.screenRoles.replace("1", "0");
        }
        screenProjectionFragment = this.owner;
        screenProjectionFragment.setScreenRole(this.owner.staffIds, this.owner.screenRoles);
    }
}
