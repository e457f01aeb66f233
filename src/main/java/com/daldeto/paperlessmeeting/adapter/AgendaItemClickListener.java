/*
 * Runs the same open-or-download flow as the file-button listener, but for a tap on a list item.
 * It checks permission, looks up agendaContentIndex by fileId, then either starts
 * AgendaFileActivity or uses a local copy under paperlessMt//Files/<fileId>/. A missing copy is
 * downloaded with an AgendaItemDownloadCallback, which opens it afterwards. A present non-empty
 * copy opens at once through owner.openPdf. The chosen path reaches the callback through the
 * adapter's pendingPath field.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daldeto.paperlessmeeting.activity.AgendaFileActivity;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.download.http.RequestParams;
import com.daldeto.paperlessmeeting.net.FileDownloader;
import com.normero.android.util.StorageUtils;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

import java.io.File;
import java.io.IOException;

class AgendaItemClickListener implements AdapterView.OnItemClickListener {
    final AgendaAdapter owner;
    /**
     * The row this listener acts on; onItemClick reads owner.items at this index, set at
     * construction, rather than at its own position argument.
     */
    final int position;

    AgendaItemClickListener(AgendaAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Containment test: true only when file's canonical path is strictly below baseDir's. baseDir
     * itself, a sibling folder sharing the prefix, or an IOException all give false.
     */
    private static boolean isWithin(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
        // For userType "3" the item must be in state 2 before it can be opened; other user types
        // pass straight through.
        if (owner.prefs.getString("userType", "").equals("3")) {
            if (owner.items.get(position).state != 2) {
                Toaster.showShort(owner.activity, "无法打开议题文件！");
                return;
            }
        }

        if (StringUtils.isEmpty(owner.items.get(position).fileId)) {
            Toaster.showShort(owner.activity, "无议题文件！");
            return;
        }

        // There is no break, so when several entries share the fileId the last index wins. With no
        // match, SessionState.agendaContentIndex keeps its old value.
        for (int i = 0; i < SessionState.currentAgenda.listContent.size(); i++) {
            if (SessionState.currentAgenda.listContent.get(i).fileId.equals(owner.items.get(position).fileId)) {
                SessionState.agendaContentIndex = i;
            }
        }

        // The "wps" tool needs no local file: the activity starts with no download or dialog,
        // after agendaContentIndex has been set.
        if (owner.fileTool.equals("wps")) {
            Intent intent = new Intent(owner.activity, AgendaFileActivity.class);
            owner.activity.startActivity(intent);
            return;
        }

        // Shown without a null check, so the adapter must have created progressDialog before the
        // item is tapped.
        owner.progressDialog.show();

        // 补全文件后缀名
        String fileName = owner.items.get(position).fileName;
        if (StringUtils.isEmpty(fileName)) {
            String storeName = owner.items.get(position).fileStoreName;
            int dot = storeName.lastIndexOf(".");
            fileName = owner.items.get(position).fileId + (dot >= 0 ? storeName.substring(dot) : "");
        }
        // When fileName is empty, the name is fileId plus the extension of fileStoreName: "12"
        // with "a.b.pdf" gives "12.pdf"; a fileStoreName without a dot adds nothing.
        File baseDir = StorageUtils.getExternalFile(owner.activity, "paperlessMt//Files/");
        File targetFile = StorageUtils.getExternalFile(owner.activity,
                "paperlessMt//Files/" + owner.items.get(position).fileId + "/"
                        + fileName
        );
        // Rejects a target that resolves outside paperlessMt//Files/, for example through ".." in
        // fileId or fileName, before anything is stored.
        if (!isWithin(baseDir, targetFile)) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            Toaster.showShort(owner.activity, "文档错误！");
            return;
        }
        // Stored on the adapter so the download callback can read the same path when it finishes.
        owner.pendingPath = targetFile.getAbsolutePath();

        RequestParams requestParams = new RequestParams();
        requestParams.put("fileId", owner.items.get(position).fileId);
        requestParams.put("loginKey", owner.prefs.getString("loginKey", ""));
        requestParams.put("mtId", owner.prefs.getString("mtId", ""));
        String requestUrl = ApiUrls.getFileUrl;

        // A file already on disk is never fetched again. If its length is 0 it is reported as
        // broken and left in place.
        File pdfFile = new File(owner.pendingPath);
        if (!pdfFile.exists()) {
            FileDownloader fileDownloader =
                    new FileDownloader(owner.activity,
                            owner.items.get(position).fileName);
            fileDownloader.download(requestUrl, owner.sessionId,
                    requestParams, new AgendaItemDownloadCallback(this, owner.pendingPath)
            );
        } else {
            if (pdfFile.length() > 0) {
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                owner.openPdf(owner.pendingPath, position);
            } else {
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                Toaster.showShort(owner.activity, "文档错误！");
            }
        }
    }
}
