/*
 * Finishes a download started by AgendaFileClickListener, and each override calls the
 * DownloadCallback method first. On failure it dismisses the progress dialog and shows a toast. On
 * success it dismisses the dialog, refreshes the adapter and opens owner.pendingPath for the
 * listener's row.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.download.http.DownloadCallback;
import com.normero.android.util.Toaster;

class AgendaFileDownloadCallback extends DownloadCallback {
    final AgendaFileClickListener clickListener;

    AgendaFileDownloadCallback(AgendaFileClickListener clickListener, String filePath) {
        super(filePath);
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(Throwable t) {
        super.onFailure(t);
        clickListener.owner.progressDialog.dismiss();
        Toaster.showShort(clickListener.owner.activity, "获取文件资源失败！");
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);

        if (clickListener.owner.progressDialog != null) {
            clickListener.owner.progressDialog.dismiss();
        }

        clickListener.owner.notifyDataSetChanged();
        clickListener.owner.openPdf(clickListener.owner.pendingPath, clickListener.position);
    }
}
