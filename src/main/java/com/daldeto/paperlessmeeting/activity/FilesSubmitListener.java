/*
 * Submit handler for the files operation bar. It gathers every checked file from all folders into
 * the activity's files list, then emails them or opens the annotation dialog according to
 * actionMode. With nothing checked, it closes the bar and resets the adapter to mode 0, not
 * editable.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.model.MtFolderModel;

class FilesSubmitListener implements View.OnClickListener {
    final FilesActivity activity;

    FilesSubmitListener(FilesActivity filesActivity) {
        activity = filesActivity;
    }

    @Override
    public void onClick(View view) {
        // Rebuilt on each click, so files unchecked since an earlier submit drop out.
        activity.files.clear();
        for (int i2 = 0; i2 < activity.folders.size(); i2++) {
            for (int i3 = 0; i3 < activity.folders.get(i2).fileList.size(); i3++) {
                if (activity.folders.get(i2).fileList.get(i3).isCheck) {
                    activity.files.add(activity.folders.get(i2).fileList.get(i3));
                }
            }
        }
        if (activity.files.size() > 0) {
            // actionMode is set by FilesMenuItemClickListener: 2 emails the files and 3 opens the
            // annotation dialog.
            if (activity.actionMode == 2) {
                activity.email();
            } else if (activity.actionMode == 3) {
                activity.showAnnotationDialog();
            }
        } else {
            // Submitting with no selection acts as a cancel.
            activity.operationBar.setVisibility(View.GONE);
            activity.actionMode = 0;
            activity.folderAdapter.setMode(activity.actionMode);
            activity.folderAdapter.setEditable(false);
            activity.folderAdapter.notifyDataSetChanged();
        }
    }
}
