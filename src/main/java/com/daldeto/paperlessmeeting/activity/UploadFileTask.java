package com.daldeto.paperlessmeeting.activity;

import android.util.Log;

import com.normero.android.util.Toaster;

import java.io.File;

/**
 * 逐个上传本地文件，文件不存在时提示丢失
*/
class UploadFileTask implements Runnable {
	final MeetHomeActivity activity;
	UploadFileTask(MeetHomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Log.i("upload", "开始上传");
		// The index passed on is the position in pendingUploads; FileUploadCallback treats index 0
		// as the first upload and size-1 as the last, so lost files leave the list before sending.
		for (int i=0; i<activity.pendingUploads.size(); i++) {
			if (!new File(activity.pendingUploads.get(i).filePath).exists()) {
				Toaster.showLong(activity.me, "本地文件" + activity.pendingUploads.get(i).fileName + "已丢失");
				activity.pendingUploads.remove(i--);
			}
		}
		for (int i=0; i<activity.pendingUploads.size(); i++) {
			Log.i("upload", "正上传" + i);
			activity.uploadFile(i, activity.pendingUploads.get(i).fileId, activity.pendingUploads.get(i).filePath);
		}
		
	}
	
}
