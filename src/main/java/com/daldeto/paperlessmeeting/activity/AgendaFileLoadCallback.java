/*
 * Handles the response to the agenda file list request for AgendaFileActivity, writing straight
 * into that activity's fields. On code "1" it gives each listed file a local path under
 * paperlessMt//Files/<fileId>/ in external storage. It then hands the list to fileAdapter,
 * attaches that adapter to fileListView and starts BroadService. Code "0" shows the server's
 * message, a null response shows a fixed failure toast, and any other code does nothing.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;

import com.daldeto.paperlessmeeting.model.AttFileModel;
import com.daldeto.paperlessmeeting.reciver.BroadService;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StorageUtils;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class AgendaFileLoadCallback implements RequestManager.LoadListener<AttFileModel> {
    final AgendaFileActivity agendaFileActivity;

    AgendaFileLoadCallback(AgendaFileActivity agendaFileActivity) {
        this.agendaFileActivity = agendaFileActivity;
    }

    @Override
    public void onLoadComplete(AttFileModel attFileModel) {
        if (attFileModel != null) {
            if (attFileModel.code.equals("1")) {
                for (int i = 0; i < attFileModel.listFile.size(); i++) {
                    String fileName;
                    // When fileName is empty, the name becomes fileId plus the extension of
                    // fileStoreName. For example, fileId "12" and fileStoreName "a.pdf" give
                    // "12.pdf"; a fileStoreName without a dot adds nothing.
                    if (StringUtils.isEmpty(attFileModel.listFile.get(i).fileName)) {
                        String storeName = attFileModel.listFile.get(i).fileStoreName;
                        int dot = storeName.lastIndexOf(".");
                        fileName = attFileModel.listFile.get(i).fileId + (dot >= 0 ? storeName.substring(dot) : "");
                    } else {
                        fileName = attFileModel.listFile.get(i).fileName;
                    }
                    // The path nests each file in a folder named by its fileId, so two files with
                    // the same display name but different ids get different paths. For example,
                    // fileId "12" and name "a.pdf" give .../paperlessMt//Files/12/a.pdf. Only the
                    // absolute path string is kept, in localPath.
                    attFileModel.listFile.get(i).localPath = StorageUtils.
                            getExternalFile(this.agendaFileActivity.me, "paperlessMt//Files/" + attFileModel.listFile.get(i).fileId + "/" + fileName).getAbsolutePath();
                }
                // The adapter is filled before it is attached, so the list view binds to the
                // complete set of files.
                agendaFileActivity.fileAdapter.setItems(attFileModel.listFile);
                agendaFileActivity.fileListView.setAdapter(this.agendaFileActivity.fileAdapter);
                // serviceIntent is kept on the activity, and startService runs after every
                // successful load, so a repeated load starts the service again.
                agendaFileActivity.serviceIntent = new Intent(this.agendaFileActivity.me, BroadService.class);
                agendaFileActivity.startService(this.agendaFileActivity.serviceIntent);
            } else if (attFileModel.code.equals("0")) {
                Toaster.showShort(agendaFileActivity.me, attFileModel.msg);
            }
        } else {
            Toaster.showShort(this.agendaFileActivity.me, "请求失败");
        }
    }
}
