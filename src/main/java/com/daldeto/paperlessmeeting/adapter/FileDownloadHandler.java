/*
 * Completes a download started by FileClickListener. On failure it dismisses the progress dialog
 * and shows an error toast. On success it dismisses the dialog, redraws the list, and opens the
 * file in the viewer chosen by viewerType.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.download.http.DownloadCallback;
import com.normero.android.util.Toaster;

import java.io.File;

/**
 * Finishes a FileClickListener download. The file path is read from the adapter's pendingPath when
 * the download completes.
 */
class FileDownloadHandler extends DownloadCallback {
    final FileClickListener fileClickListener;
    
    FileDownloadHandler(FileClickListener fileClickListener, String pendingPath) {
        super(pendingPath);
        this.fileClickListener = fileClickListener;
    }


    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        fileClickListener.folderAdapter.progressDialog.dismiss();
        Toaster.showShort(fileClickListener.folderAdapter.activity, "获取文件资源失败！");
    }


    @Override
    public void onSuccess(String filePath) {
        super.onSuccess(filePath);
        
        if (fileClickListener.folderAdapter.progressDialog != null) {
            fileClickListener.folderAdapter.progressDialog.dismiss();
        }
        fileClickListener.folderAdapter.notifyDataSetChanged();
        
        // A zero-length file counts as a broken document even though the download reported
        // success.
        if (new File(fileClickListener.folderAdapter.pendingPath).length() > 0) {
            // Uses the same viewer choice as FileClickListener: "wps" opens with
            // openInWritingOffice and anything else with openWithPdfViewer. groupIndex and
            // childIndex come from the listener that started the download.
            if (fileClickListener.folderAdapter.viewerType.equals("wps")) {
                fileClickListener.folderAdapter.openInWritingOffice(fileClickListener.folderAdapter.pendingPath, fileClickListener.groupIndex,
                        fileClickListener.childIndex);
            } else {
                fileClickListener.folderAdapter.openWithPdfViewer(fileClickListener.folderAdapter.pendingPath, fileClickListener.groupIndex, fileClickListener.childIndex);
            }
        } else {
            Toaster.showShort(fileClickListener.folderAdapter.activity, "文档错误！");
        }
    }

}
