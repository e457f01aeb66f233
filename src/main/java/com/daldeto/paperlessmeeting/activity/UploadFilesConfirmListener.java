/*
 * On dialog confirm, refills MeetHomeActivity.pendingUploads with the entries of
 * SessionState.uploadFiles and starts uploadAnnotationFiles.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.UploadFile;

class UploadFilesConfirmListener implements
		DialogInterface.OnClickListener {
	final MeetHomeActivity activity;

	UploadFilesConfirmListener(MeetHomeActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clearing first drops earlier pending entries instead of adding duplicates.
		activity.pendingUploads.clear();
		for (UploadFile file : SessionState.uploadFiles) {
			activity.pendingUploads.add(file);
		}

		activity.uploadAnnotationFiles();
	}
}
