/*
 * Tracks one upload in a batch that MeetHomeActivity runs over pendingUploads, where fileIndex is
 * this file's position and fileId its server id. The callback with index 0 opens a progress dialog
 * shared through activity.progressDialog. The one with the last index dismisses that dialog and
 * reports, judged by index rather than by which response comes back last. Network failures and
 * server code "0" add the file name to the shared failedUploadNames. Code "1" removes the file
 * from SessionState.uploadFiles and refreshes uploadBadge with the remaining count.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.ProgressDialog;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;
import com.google.gson.Gson;

/**
 * 文件上传回调
*/
class FileUploadCallback extends c.c.a.c.a.d_2<String> {

	/**
	 * Position in activity.pendingUploads; 0 marks the first upload and pendingUploads.size() - 1
	 * the last.
	 */
	final int fileIndex;
	final String fileId;
	final MeetHomeActivity activity;
	FileUploadCallback(MeetHomeActivity activity, int fileIndex, String fileId) {
		this.activity = activity;
		this.fileIndex = fileIndex;
		this.fileId = fileId;
	}
	
	@Override
	public void onFailure(c.c.a.b.b_2 error, String msg) {
		// Failed file names are collected in failedUploadNames as "name," and reported once, by
		// the last index.
		activity.failedUploadNames += activity.pendingUploads.get(fileIndex).fileName + ",";
		if (fileIndex + 1 == activity.pendingUploads.size()) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Toaster.showLong(activity.me, activity.failedUploadNames + "上传失败，请重试");
			activity.failedUploadNames = "";
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		
	}

	@Override
	public void onStart() {
		// Only the first file creates the dialog, so one dialog covers the whole batch.
		if (fileIndex == 0) {
			activity.progressDialog = new ProgressDialog(activity.me);
			activity.progressDialog.setMessage("正在上传文档，请稍候。。。");
			activity.progressDialog.show();
		}
		
	}

	@Override
	public void onSuccess(c.c.a.c.e_2<String> responseInfo) {
		Gson gson = new Gson();
		BaseModel baseModel = gson.fromJson(responseInfo.b, BaseModel.class);
		// Gson fills BaseModel from the response; codes other than "1" and "0" fall through with
		// no toast, badge change or dialog dismissal.
		if (baseModel.code.equals("1")) {
			if (fileIndex + 1 == activity.pendingUploads.size()) {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				// If earlier files failed, the last file reports those names and returns before
				// removing its own entry or touching the badge.
				if (!StringUtils.isEmpty(activity.failedUploadNames)) {
					Toaster.showLong(activity.me, activity.failedUploadNames + "上传失败，请重试");
					activity.failedUploadNames = "";
					return;
				}
				for (int i=0; i<SessionState.uploadFiles.size(); i++) {
					if (SessionState.uploadFiles.get(i).fileId.equals(fileId)) {
						SessionState.uploadFiles.remove(i);
					}
				}
				Toaster.showShort(activity.me, activity.pendingUploads.get(fileIndex).fileName + "上传成功");
				// The badge shows how many entries SessionState.uploadFiles still holds: 3 left
				// after this removal gives 3, and none left gives 0.
				if (SessionState.uploadFiles.size() <= 0) {
					activity.uploadBadge.setBadgeCount(0);
				} else {
					activity.uploadBadge.setBadgeCount(SessionState.uploadFiles.size());
				}
			} else {
				for (int i=0; i<SessionState.uploadFiles.size(); i++) {
					if (SessionState.uploadFiles.get(i).fileId.equals(fileId)) {
						SessionState.uploadFiles.remove(i);
					}
				}
				Toaster.showLong(activity.me, activity.pendingUploads.get(fileIndex).fileName + "上传成功");
				if (SessionState.uploadFiles.size() <= 0) {
					activity.uploadBadge.setBadgeCount(0);
				} else {
					activity.uploadBadge.setBadgeCount(SessionState.uploadFiles.size());
				}
			}
			// Runs after either branch of a successful upload, so the badge is restyled and
			// reattached each time.
			activity.uploadBadge.setBackground(activity.getResources().getDrawable(R.drawable.wode3));
			activity.uploadBadge.setTargetView(activity.layoutUpload);
		} else if (baseModel.code.equals("0")) {
			activity.failedUploadNames += activity.pendingUploads.get(fileIndex).fileName + ",";
			if (fileIndex + 1 == activity.pendingUploads.size()) {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				Toaster.showLong(activity.me, activity.failedUploadNames + "上传失败，请重试");
				activity.failedUploadNames = "";
			}
		}
	}

}
