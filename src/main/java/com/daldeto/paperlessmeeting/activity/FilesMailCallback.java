/*
 * Handles the reply to a send-to-mail request from FilesActivity. Code "1" confirms with a toast,
 * drops the selected files, hides the operation bar and returns the folder list to single mode.
 * Code "0" shows the server message, a null reply shows a generic failure, and any other code does
 * nothing.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class FilesMailCallback implements RequestManager.LoadListener<BaseModel> {
    final FilesActivity activity;

    FilesMailCallback(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(BaseModel result) {
        if (result != null) {
            // Unlike FilesApplyCallback, recipientNames is left as is. Only files are cleared and
            // the folder adapter is reset to index 0 without multi-select.
            if (result.code.equals("1")) {
                Toaster.showShort(activity.me, "已发送至邮箱");
                activity.files.clear();
                activity.operationBar.setVisibility(View.GONE);

                activity.actionMode = 0;
                activity.folderAdapter.setMode(activity.actionMode);
                // Editing is turned off and the adapter is notified after setMode, so the single
                // redraw reflects both the new mode and the non-editable state.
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
