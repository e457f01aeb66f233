package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.UploadFile;
import com.normero.android.util.Toaster;

import java.io.File;

/**
 * 上传本地仍存在的待上传文件，丢失的文件给出提示
 */
class BackgroundTask implements Runnable {

    final FilesActivity activity;

    BackgroundTask(final FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.uploads.size(); i++) {
            if (new File(activity.uploads.get(i).filePath).exists()) {
                activity.uploadFile(i, activity.uploads.get(i).fileId, activity.uploads.get(i).filePath);
            } else {
                Toaster.showLong(activity.me, "本地文件" + activity.uploads.get(i).fileName + "已丢失");
            }
        }
    }
}
