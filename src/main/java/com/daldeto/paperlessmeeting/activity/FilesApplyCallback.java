/*
 * Handles the reply to a file-circulation request from FilesActivity. On code "1" it clears the
 * static recipient list and the selected files, hides the operation bar and returns the folder
 * list to single mode. Code "0" shows the server message, a null reply shows a generic failure,
 * and any other code does nothing.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class FilesApplyCallback implements RequestManager.LoadListener<BaseModel> {
    final FilesActivity activity;

    FilesApplyCallback(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(BaseModel result) {
        if (result != null) {
            if (result.code.equals("1")) {
                // Both lists are emptied, so the next request starts with no recipients and no
                // files chosen.
                FilesActivity.recipientNames.clear();
                activity.files.clear();
                Toaster.showShort(activity.me, "文件传阅申请成功");
                activity.operationBar.setVisibility(View.GONE);

                // actionMode and the adapter index are both reset to 0, and multi-select is
                // turned off so the list redraws in single mode.
                activity.actionMode = 0;
                activity.folderAdapter.setMode(activity.actionMode);
                activity.folderAdapter.setEditable(false);
                activity.folderAdapter.notifyDataSetChanged();
            } else if (result.code.equals("0")) {
                Toaster.showShort(activity.me, result.msg);
            }
        } else {
            Toaster.showShort(activity.me, "请求失败！");
        }
    }
}
