/*
 * Drops pending uploads whose local file is gone, toasting each lost file name, then hands every
 * remaining entry to the activity's uploadFile, changing FilesActivity.uploads in place.
 */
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
        // Lost files leave the batch first, so UploadCallback's first and last index are those of
        // files actually sent.
        for (int i = 0; i < activity.uploads.size(); i++) {
            if (!new File(activity.uploads.get(i).filePath).exists()) {
                Toaster.showLong(activity.me, "本地文件" + activity.uploads.get(i).fileName + "已丢失");
                // Stepping i back makes the loop re-check the slot that the next entry slides into
                // after the removal.
                activity.uploads.remove(i--);
            }
        }
        for (int i = 0; i < activity.uploads.size(); i++) {
            // i is the entry's index in the pruned list, not in the list as it was before.
            activity.uploadFile(i, activity.uploads.get(i).fileId, activity.uploads.get(i).filePath);
        }
    }
}
