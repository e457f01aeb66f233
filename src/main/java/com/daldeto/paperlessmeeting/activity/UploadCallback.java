/*
 * Reports the result of one upload from FilesActivity.uploads, identified by its index and fileId.
 * onStart for index 0 opens the shared progress dialog, and the callback for the last index
 * dismisses it. On that last callback, failure names collected so far are toasted and then reset.
 * An accepted file is removed from SessionState.uploadFiles, and the badge is updated with the
 * number left.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.ProgressDialog;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.UploadFile;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;
import com.google.gson.Gson;

class UploadCallback extends c.c.a.c.a.d_2<String> {
    /**
     * Position in activity.uploads. Index 0 marks the first file, and index + 1 == uploads.size()
     * marks the last.
     */
    final int index;
    /**
     * Compared with the fileId of entries in SessionState.uploadFiles to drop this file once the
     * server accepts it.
     */
    final String fileId;
    final FilesActivity activity;

    UploadCallback(final FilesActivity filesactivity, final int index, final String fileId) {
        activity = filesactivity;
        this.index = index;
        this.fileId = fileId;
    }

    @Override
    public void onFailure(final c.c.a.b.b_2 httpError, final String error) {
        // Failed file names pile up in activity.failedUploadNames as "name,"; two failures give
        // "a.doc,b.pdf," before the suffix is added.
        activity.failedUploadNames = activity.failedUploadNames + activity.uploads.get(index).fileName + ",";
        // Only the last file's callback shows the failure summary, then resets failedUploadNames for the
        // next batch.
        if (index + 1 == activity.uploads.size()) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            Toaster.showLong(activity.me, activity.failedUploadNames + "上传失败，请重试");
            activity.failedUploadNames = "";
        }
    }

    @Override
    public void onLoading(final long total, final long current, final boolean isUploading) {
    }

    @Override
    public void onStart() {
        // Only the first upload opens the dialog, so a single dialog covers the whole batch.
        if (index == 0) {
            activity.progressDialog = new ProgressDialog(activity.me);
            activity.progressDialog.setMessage("正在上传文档，请稍候。。。");
            activity.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(final c.c.a.c.e_2<String> response) {
        final BaseModel model = new Gson().fromJson(response.b, BaseModel.class);
        // Code 1 takes the success path and code 0 the failure path; any other code leaves the
        // state as it is.
        if (model.code.equals("1")) {
            // For a file that is not last, the dialog stays open and only this file's success is
            // toasted.
            if (index + 1 != activity.uploads.size()) {
                for (int i = 0; i < SessionState.uploadFiles.size(); i++) {
                    if (SessionState.uploadFiles.get(i).fileId.equals(fileId)) {
                        SessionState.uploadFiles.remove(i);
                    }
                }
                Toaster.showLong(activity.me, activity.uploads.get(index).fileName
                        + "上传成功");
                // The badge shows how many files are still waiting; for example, with 3 queued and
                // this one removed, it shows 2.
                if (SessionState.uploadFiles.size() > 0) {
                    activity.badgeView.setBadgeCount(SessionState.uploadFiles.size());
                } else {
                    activity.badgeView.setBadgeCount(0);
                }
                activity.badgeView.setBackground(activity.getResources().getDrawable(R.drawable.bag_card));
                // The badge follows the visible view: the popup's first item while the popup
                // shows, otherwise attachmentLayout.
                if (activity.popupShowing) {
                    activity.badgeView.setTargetView(activity.actionPopup.getItemView(0));
                } else {
                    activity.badgeView.setTargetView(FilesActivity.attachmentLayout);
                }
            } else {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // On the last file, earlier failures take priority. Their names are toasted and
                // cleared, and this file's entry stays in uploadFiles.
                if (!StringUtils.isEmpty(activity.failedUploadNames)) {
                    Toaster.showLong(activity.me,
                            activity.failedUploadNames + "上传失败，请重试");
                    activity.failedUploadNames = "";

                } else {
                    for (int i = 0; i < SessionState.uploadFiles.size(); i++) {
                        if (SessionState.uploadFiles.get(i).fileId.equals(fileId)) {
                            SessionState.uploadFiles.remove(i);
                        }
                    }
                    Toaster.showShort(activity.me,
                            activity.uploads.get(index).fileName + "上传成功");
                    if(SessionState.uploadFiles.size()>0){
                        activity.badgeView.setBadgeCount(SessionState.uploadFiles.size());
                    } else {
                        activity.badgeView.setBadgeCount(0);
                    }
                    activity.badgeView.setBackground(activity.getResources().getDrawable(R.drawable.bag_card));
                    if(activity.popupShowing) {
                        activity.badgeView.setTargetView(activity.actionPopup.getItemView(0));
                    } else {
                        activity.badgeView.setTargetView(FilesActivity.attachmentLayout);
                    }
                }
            }
        } else if (model.code.equals("0")) {
            // A rejected upload is recorded exactly as in onFailure, including the summary on the
            // last index.
            activity.failedUploadNames = activity.failedUploadNames + activity.uploads.get(index).fileName + ",";
            if (index + 1 == activity.uploads.size()) {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Toaster.showLong(activity.me,
                        activity.failedUploadNames + "上传失败，请重试");
                activity.failedUploadNames = "";
            }
        }
    }
}
