/*
 * Handles an item picked in the files screen's QuickAction popup, keyed on the third argument.
 * Item 1 copies each pending annotation file from SessionState into the activity's upload list and
 * starts the background task, or shows a toast when there are none. Items 2 and 3 show the
 * operation bar with an email or circulation title and put the folder adapter into editable check
 * mode.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.view.QuickAction;
import com.normero.android.util.Toaster;

class FilesMenuItemClickListener implements QuickAction.ItemClickListener {
    final FilesActivity activity;

    FilesMenuItemClickListener(FilesActivity filesActivity) {
        activity = filesActivity;
    }

    @Override
    public void onItemClick(QuickAction quickAction, int i, int i2) {
        if (i2 == 1) {
            if (SessionState.uploadFiles.size() > 0) {
                // Cleared first so that entries from an earlier upload are not sent again.
                activity.uploads.clear();
                for (int i3 = 0; i3 < SessionState.uploadFiles.size(); i3++) {
                    activity.uploads.add(SessionState.uploadFiles.get(i3));
                }
                activity.startBackgroundTask();
            } else {
                Toaster.showShort(activity.me, "当前无可上传的批注文件");
            }
        } else if (i2 == 2) {
            activity.operationBar.setVisibility(View.VISIBLE);
            activity.operationTitleText.setText("下载至邮箱");
            // FilesSubmitListener reads actionMode back to decide what to do with the checked
            // files.
            activity.actionMode = 2;
            activity.folderAdapter.setMode(activity.actionMode);
            activity.folderAdapter.setEditable(true);
            activity.folderAdapter.notifyDataSetChanged();
        } else if (i2 == 3) {
            activity.operationBar.setVisibility(View.VISIBLE);
            activity.operationTitleText.setText("文件传阅");
            activity.actionMode = 3;
            activity.folderAdapter.setMode(activity.actionMode);
            activity.folderAdapter.setEditable(true);
            activity.folderAdapter.notifyDataSetChanged();
        } else {
            // Any other item returns here, so the popup stays open.
            return;
        }
        // Reached for items 1 to 3, so the popup also closes after the no-files toast.
        activity.actionPopup.dismiss();
    }
}
