/*
 * When the files action popup closes, clears popupShowing and moves the badge back onto the static
 * attachment layout, undoing what ShowGuideClickListener set.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.view.QuickAction;

class FilesPopupDismissListener implements QuickAction.DismissListener {
    final FilesActivity activity;

    FilesPopupDismissListener(FilesActivity filesActivity) {
        activity = filesActivity;
    }

    @Override
    public void onDismiss() {
        activity.popupShowing = false;
        activity.badgeView.setTargetView(FilesActivity.attachmentLayout);
    }
}
