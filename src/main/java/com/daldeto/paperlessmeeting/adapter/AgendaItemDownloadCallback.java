/*
 * Completes a download started by AgendaItemClickListener, and each override calls the
 * DownloadCallback method first. Failure dismisses the progress dialog and shows a toast. Success
 * dismisses the dialog, refreshes the adapter and opens owner.pendingPath for the listener's
 * position.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.download.http.DownloadCallback;
import com.normero.android.util.Toaster;

class AgendaItemDownloadCallback extends DownloadCallback {
    final AgendaItemClickListener clickListener;

    AgendaItemDownloadCallback(AgendaItemClickListener clickListener, String filePath) {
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
