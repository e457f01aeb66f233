/*
 * Finishes the background download started by ChooseActivity. On failure it clears the saved
 * bgUrl, shows the bundled drawable and toasts. On success it saves filePath as bgUrl and shows
 * the file from disk. Both paths end in register(1), so the next step runs whichever way the
 * download ends.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.download.http.DownloadCallback;
import com.normero.android.util.Toaster;

class ChooseBgDownloadCallback extends DownloadCallback {
    final ChooseActivity activity;
    final String filePath;

    ChooseBgDownloadCallback(ChooseActivity activity, String targetPath, String filePath) {
        super(targetPath);
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        activity.settings.setString("bgUrl", "");
        activity.imageLoader.displayImage("drawable://" + R.drawable.background, activity.backgroundView);
        activity.register(1);
        Toaster.showShort(activity.me, "图片背景下载失败！");
    }

    @Override
    public void onSuccess(String bytes) {
        super.onSuccess(bytes);
        activity.settings.setString("bgUrl", filePath);
        activity.imageLoader.displayImage("file://" + filePath, activity.backgroundView);
        activity.register(1);
    }
}
