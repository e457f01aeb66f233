package com.daldeto.paperlessmeeting.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * Copies the CheckBox state into folders[position].fileList[position1]. The clicked view must be a
 * CheckBox.
 */
class FolderCheckListener implements View.OnClickListener {
    final FileListAdapter folderAdapter;


    final int position;
    final int position1;
    
    FolderCheckListener(FileListAdapter folderAdapter, int position, int position1) {
        this.folderAdapter = folderAdapter;
        this.position = position;
        this.position1 = position1;
    }

    @Override
    public void onClick(View v) {
        folderAdapter.folders.get(position).fileList.get(position1).isCheck = ((CheckBox) v).isChecked();
    }
}
