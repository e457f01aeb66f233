/*
 * Dialog button handler that starts an annotation upload: it rebuilds
 * MeetHomeActivity.pendingUploads from the shared SessionState.uploadFiles list, then calls
 * uploadAnnotationFiles.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.UploadFile;

class MeetHomeUploadListener implements DialogInterface.OnClickListener {

	final MeetHomeActivity activity;
	
	MeetHomeUploadListener(MeetHomeActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Log.i("upload", "上传批注");
		
		// Clearing first keeps files from an earlier click from being queued twice.
		activity.pendingUploads.clear();
		
		for (UploadFile file : SessionState.uploadFiles) {
			
			activity.pendingUploads.add(file);
			
		}

		activity.uploadAnnotationFiles();		
		
	}
	
}
