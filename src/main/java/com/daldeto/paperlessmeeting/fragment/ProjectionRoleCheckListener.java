/*
 * Applies one switch to every attendee's projection flag. When checked, each "0" in the
 * comma-joined projectionRoles becomes "1", and the reverse happens when unchecked; for example,
 * "1,0,0" becomes "1,1,1". The whole list is then sent with staffIds through setProjectionRole.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.widget.CompoundButton;

class ProjectionRoleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ScreenProjectionFragment owner;

    ProjectionRoleCheckListener(ScreenProjectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ScreenProjectionFragment screenProjectionFragment;
        if (b) {
            this.owner.projectionRoles = this.owner.projectionRoles.replace("0", "1");
        } else {
            this.owner.projectionRoles = this.owner.projectionRoles.replace("1", "0");
        }
        screenProjectionFragment = this.owner;
        screenProjectionFragment.setProjectionRole(this.owner.staffIds, this.owner.projectionRoles);
    }
}
