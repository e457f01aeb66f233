/*
 * Attached to a row's CheckBox, it runs after the box has already toggled itself, so isChecked
 * gives the new state. The indices are fixed when the listener is created, so a row reused for
 * another file needs a new listener.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * Copies the CheckBox state into folders[groupIndex].fileList[childIndex]. The clicked view must be a
 * CheckBox.
 */
class FolderCheckListener implements View.OnClickListener {
    final FileListAdapter folderAdapter;


    final int groupIndex;
    final int childIndex;
    
    FolderCheckListener(FileListAdapter folderAdapter, int groupIndex, int childIndex) {
        this.folderAdapter = folderAdapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        folderAdapter.folders.get(groupIndex).fileList.get(childIndex).isCheck = ((CheckBox) v).isChecked();
    }
}
