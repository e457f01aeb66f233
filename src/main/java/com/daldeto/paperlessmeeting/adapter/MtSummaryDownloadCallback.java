/*
 * Completes a summary download started by MtInfoAdapter.downloadSummary, and each override calls
 * the DownloadCallback method first. Failure dismisses the dialog and shows a toast. Success
 * dismisses the dialog if present, then opens the summary for mtId only if owner.filePath is
 * non-empty on disk; otherwise it reports a document error.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.download.http.DownloadCallback;
import com.normero.android.util.Toaster;

import java.io.File;

class MtSummaryDownloadCallback extends DownloadCallback {
    final MtInfoAdapter owner;
    final String mtId;

    MtSummaryDownloadCallback(MtInfoAdapter owner, String filePath, String mtId) {
        super(filePath);
        this.owner = owner;
        this.mtId = mtId;
    }

    @Override
    public void onFailure(Throwable t) {
        super.onFailure(t);
        owner.progressDialog.dismiss();
        Toaster.showShort(owner.activity, "获取文件资源失败！");
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        if (owner.progressDialog != null)
            owner.progressDialog.dismiss();

        File pdfFile = new File(owner.filePath);
        if (pdfFile.length() > 0) {
            owner.openSummary(mtId);
        } else {
            Toaster.showShort(owner.activity, "文档错误");
        }
    }
}
