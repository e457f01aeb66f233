/*
 * Download callback for AttachmentAdapter. On failure it dismisses the adapter's progress dialog
 * and shows a toast. On success it dismisses the dialog, checks that the file at the adapter's
 * localPath field is not empty, then opens it with openInOffice when fileTool is "wps" and with
 * openPdf otherwise. The file checked and opened is the adapter's field, not the localPath
 * argument.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.download.http.DownloadCallback;
import com.normero.android.util.Toaster;

import java.io.File;

class DownloadHandler extends DownloadCallback {

    final AttachmentAdapter adapter;
    final int position;

    DownloadHandler(AttachmentAdapter adapter, String path, int position) {
        super(path);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        this.adapter.progressDialog.dismiss();
        Toaster.showShort(this.adapter.activity, "获取文件资源失败！");
    }

    @Override
    public void onSuccess(String localPath) {
        super.onSuccess(localPath);
        if (this.adapter.progressDialog != null) {
            this.adapter.progressDialog.dismiss();
        }

        // File.length() returns 0 both for an empty file and for one that does not exist, so
        // either case leads to the document-error toast.
        if (new File(this.adapter.localPath).length() > 0) {
            if (this.adapter.fileTool.equals("wps"))
                this.adapter.openInOffice(this.adapter.localPath, this.position);
            else
                this.adapter.openPdf(this.adapter.localPath, this.position);
        } else { // 文档错误
            Toaster.showShort(this.adapter.activity, "文档错误！");
        }
    }
}
