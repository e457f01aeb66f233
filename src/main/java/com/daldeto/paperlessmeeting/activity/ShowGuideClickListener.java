/*
 * Opens the files action popup anchored on the title text, marks it as showing and moves the badge
 * onto the popup's first item; FilesPopupDismissListener reverses both.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class ShowGuideClickListener implements View.OnClickListener {
    final FilesActivity activity;

    ShowGuideClickListener(FilesActivity filesActivity) {
        activity = filesActivity;
    }

    @Override
    public void onClick(View view) {
        activity.actionPopup.show(activity.titleText);
        activity.popupShowing = true;
        activity.badgeView.setTargetView(activity.actionPopup.getItemView(0));
    }
}
