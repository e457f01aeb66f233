/*
 * Handles a tap on an agenda row's file control. It first checks that the user may open the item,
 * then records which entry of SessionState.currentAgenda.listContent has the same fileId. After
 * that it either starts AgendaFileActivity or looks for a local copy under
 * paperlessMt//Files/<fileId>/. A missing copy is fetched through FileDownloader with an
 * AgendaFileDownloadCallback, which opens it when the download ends. An existing non-empty copy
 * opens at once through owner.openPdf. The target path is handed to the callback through the
 * adapter's pendingPath field.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.content.Intent;
import android.view.View;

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

/**
 * 打开文件的点击监听器
 */
class AgendaFileClickListener implements View.OnClickListener {
    final AgendaAdapter owner;
    /**
     * The adapter row fixed when the listener was created; every lookup in onClick reads
     * owner.items at this index.
     */
    final int position;

    AgendaFileClickListener(AgendaAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * True only when the canonical path of file lies strictly below that of baseDir. Because the
     * separator is appended, baseDir itself fails, and so does a sibling such as Files2 beside
     * Files. A name with ".." that resolves outside the folder gives false, and so does an
     * IOException.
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
    public void onClick(View v) {
        // Users whose userType is "3" may open the file only when the item's state is 2; other
        // user types skip this check.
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

        // Without a break the last matching index wins. If nothing matches, SessionState.agendaContentIndex is
        // left unchanged.
        for (int i = 0; i < SessionState.currentAgenda.listContent.size(); i++) {
            if (SessionState.currentAgenda.listContent.get(i).fileId.equals(owner.items.get(position).fileId)) {
                SessionState.agendaContentIndex = i;
            }
        }

        // With fileTool "wps" the activity starts with no download and no progress dialog. The
        // agendaContentIndex set above is already assigned when it starts.
        if (owner.fileTool.equals("wps")) {

            Intent intent = new Intent(owner.activity, AgendaFileActivity.class);
            owner.activity.startActivity(intent);
            return;
        }

        // The dialog is shown without a null check, so progressDialog must exist before any click.
        // Each branch below either dismisses it or leaves that to the download callback.
        owner.progressDialog.show();

        // 补全文件后缀名
        String fileName = owner.items.get(position).fileName;
        if (StringUtils.isEmpty(fileName)) {
            String storeName = owner.items.get(position).fileStoreName;
            int dot = storeName.lastIndexOf(".");
            fileName = owner.items.get(position).fileId + (dot >= 0 ? storeName.substring(dot) : "");
        }
        // When fileName is empty, the fallback name is fileId plus the extension of fileStoreName:
        // "12" with "x.pdf" gives "12.pdf"; a fileStoreName without a dot adds nothing.
        File baseDir = StorageUtils.getExternalFile(owner.activity, "paperlessMt//Files/");
        File targetFile = StorageUtils.getExternalFile(owner.activity,
                "paperlessMt//Files/" + owner.items.get(position).fileId + "/"
                        + fileName
        );
        // A fileId or name that resolves outside baseDir stops here, before pendingPath is stored
        // or any request is built.
        if (!isWithin(baseDir, targetFile)) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            Toaster.showShort(owner.activity, "文档错误！");
            return;
        }
        // pendingPath belongs to the adapter, not to this listener; the download callback reads
        // this field again when the download ends.
        owner.pendingPath = targetFile.getAbsolutePath();

        RequestParams requestParams = new RequestParams();
        requestParams.put("fileId", owner.items.get(position).fileId);
        requestParams.put("loginKey", owner.prefs.getString("loginKey", ""));
        requestParams.put("mtId", owner.prefs.getString("mtId", ""));
        String requestUrl = ApiUrls.getFileUrl;

        // An existing file is reused and not downloaded again. A zero-length file is only
        // reported, so it stays on disk and the next tap reports it again.
        File pdfFile = new File(owner.pendingPath);
        if (!pdfFile.exists()) {
            FileDownloader fileDownloader =
                    new FileDownloader(owner.activity,
                            owner.items.get(position).fileName);
            fileDownloader.download(requestUrl, owner.sessionId,
                    requestParams, new AgendaFileDownloadCallback(this, owner.pendingPath));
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
