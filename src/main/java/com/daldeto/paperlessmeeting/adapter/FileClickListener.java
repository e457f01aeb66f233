/*
 * Click handler for one file row in FileListAdapter's grouped list; the row is identified by
 * groupIndex and childIndex. In selection mode (mode not 0) it toggles the file's isCheck flag and
 * mirrors it to the row's CheckBox. Otherwise it opens the file. Videos and images open from their
 * address in a player or image activity. Other files open from a local copy, which is first
 * downloaded through FileDownloader when missing, with a FileDownloadHandler that opens it
 * afterwards. The adapter's progressDialog, pendingPath and viewerType are shared with that
 * handler.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.daldeto.paperlessmeeting.activity.PlayVedioActivity;
import com.daldeto.paperlessmeeting.activity.ShowImageActivity;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.download.http.RequestParams;
import com.daldeto.paperlessmeeting.net.FileDownloader;
import com.normero.android.util.Toaster;

import java.io.File;

class FileClickListener implements View.OnClickListener {
    final FileListAdapter folderAdapter;


    final int groupIndex;
    final int childIndex;
    final CheckBox cb;
    
    FileClickListener(FileListAdapter folderAdapter, int groupIndex, int childIndex, CheckBox cb) {
        this.folderAdapter = folderAdapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.cb = cb;
    }

    @Override
    public void onClick(View v) {
        if (folderAdapter.mode != 0) {
            // Only a row whose checkbox is shown can be selected.
            if (cb.getVisibility() != View.VISIBLE) return;
            // The model flag is flipped first and the CheckBox is then set from it, so the view
            // always shows the model's value.
            folderAdapter.folders.get(groupIndex).fileList.get(childIndex).isCheck = !folderAdapter.folders.get(groupIndex).fileList
                    .get(childIndex).isCheck;
            cb.setChecked(folderAdapter.folders.get(groupIndex).fileList.get(childIndex).isCheck);
        } else {
            Intent intent;
            // fileType is matched as a substring of the list, so "flv" matches. The isEmpty guard
            // is needed because an empty string is contained in every string and would otherwise
            // send files with no type to the player.
            if (!folderAdapter.folders.get(groupIndex).fileList.get(childIndex).fileType.isEmpty() && "mp4,flv".contains(folderAdapter.folders.get(groupIndex).fileList.get(childIndex).fileType)) {
                intent = new Intent(folderAdapter.activity, PlayVedioActivity.class);
            } else if (!folderAdapter.folders.get(groupIndex).fileList.get(childIndex).fileType.isEmpty() && "bmp,jpg,jpeg,gif,png".contains(folderAdapter.folders.get(groupIndex).fileList.get(childIndex).fileType)) {
                intent = new Intent(folderAdapter.activity, ShowImageActivity.class);
            } else {
                // An action of 0 means the user may not view the file; any other value allows
                // opening it.
                if (folderAdapter.folders.get(groupIndex).fileList.get(childIndex).action != 0) {
                    // The dialog is shown here and dismissed on each outcome path below, or by
                    // FileDownloadHandler once the download ends.
                    folderAdapter.progressDialog.show();
                    RequestParams params = new RequestParams();
                    // The request carries the file id, plus loginKey and mtId from prefs; prefs
                    // that are missing are sent as empty strings.
                    params.put("fileId", String.valueOf(folderAdapter.folders.get(groupIndex).fileList.get(childIndex).fileId));
                    params.put("loginKey", folderAdapter.prefs.getString("loginKey", ""));
                    params.put("mtId", folderAdapter.prefs.getString("mtId", ""));
                    // pendingPath is shared across the adapter, and FileDownloadHandler reads it
                    // when the download ends.
                    folderAdapter.pendingPath = folderAdapter.folders.get(groupIndex).fileList.get(childIndex).localPath;
                    String fileUrl = ApiUrls.getFileUrl;
                    // 本地文件不存在时先下载
                    if (!new File(folderAdapter.pendingPath).exists()) {
                        FileDownloader downloader = new FileDownloader(folderAdapter.activity, folderAdapter.folders.get(groupIndex).fileList.get(childIndex).fileName);
                        // The adapter's sessionId goes with the request, and the handler is given
                        // pendingPath as its target path.
                        downloader.download(fileUrl, folderAdapter.sessionId, params, new FileDownloadHandler(this, folderAdapter.pendingPath));
                    } else {
                        // A zero-length local file is treated as a broken document rather than
                        // opened.
                        if (new File(folderAdapter.pendingPath).length() > 0) {
                            if (folderAdapter.progressDialog != null) {
                                folderAdapter.progressDialog.dismiss();
                            }
                            // A viewerType of "wps" routes to openInWritingOffice; any other value
                            // goes to openWithPdfViewer.
                            if (folderAdapter.viewerType.equals("wps")) {
                                folderAdapter.openInWritingOffice(folderAdapter.pendingPath, groupIndex, childIndex);
                            } else {
                                folderAdapter.openWithPdfViewer(folderAdapter.pendingPath, groupIndex, childIndex);
                            }
                        } else {
                            if (folderAdapter.progressDialog != null) {
                                folderAdapter.progressDialog.dismiss();
                            }
                            Toaster.showShort(folderAdapter.activity, "文档错误！");
                        }
                    }
                } else {
                    if (folderAdapter.progressDialog != null) {
                        folderAdapter.progressDialog.dismiss();
                    }
                    Toaster.showShort(folderAdapter.activity, "您无权查看该文档！");
                }
                // Returning here means the startActivity below runs only for the video and image
                // branches, which are the only ones that assign intent.
                return;
            }
            // Videos and images are opened from the file's address, not from a local copy.
            intent.putExtra("soursePath", folderAdapter.folders.get(groupIndex).fileList.get(childIndex).address);
            intent.putExtra("sourseName", folderAdapter.folders.get(groupIndex).fileList.get(childIndex).fileName);
            folderAdapter.activity.startActivity(intent);
        }
    }
}
