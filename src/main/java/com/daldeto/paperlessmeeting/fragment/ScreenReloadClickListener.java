package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

class ScreenReloadClickListener implements View.OnClickListener {
    final ScreenProjectionFragment owner;

    ScreenReloadClickListener(ScreenProjectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores which view was clicked and ends the current screen share.
        this.owner.endScreenShare();
    }
}
