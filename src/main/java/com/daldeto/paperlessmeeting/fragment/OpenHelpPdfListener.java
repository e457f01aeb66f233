/*
 * Opens the bundled help PDF in MuPDFActivity when clicked. The raw resource is copied to the
 * external paperlessMt folder once, and later clicks reuse that copy. Any exception is printed and
 * swallowed, and the viewer is then not started.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daldeto.paperlessmeeting.R;
import com.artifex.mupdfdemo.MuPDFActivity;
import com.normero.android.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class OpenHelpPdfListener implements View.OnClickListener {
    final SettingsFragment owner;

    OpenHelpPdfListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            File file = new File(StorageUtils.getExternalFile(this.owner.getActivity(), "paperlessMt/无纸化会议帮助文档.pdf").getAbsolutePath());
            File fileDir = new File(StorageUtils.getExternalFile(this.owner.getActivity(), "paperlessMt/").getAbsolutePath());
            // mkdirs also creates any missing parent folders, so the file below can be written.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Copy the bundled help document out of the raw resources on first use
            if (!file.exists()) {
                // When ClearCacheDialogListener empties paperlessMt, this copy is deleted, so the
                // next click copies it again.
                InputStream inputStream = this.owner.getResources().openRawResource(R.raw.help);
                FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath());
                // Copies in chunks of up to 400000 bytes; read returns -1 at the end of the
                // stream, which ends the loop.
                byte[] buffer = new byte[400000];
                while (true) {
                    int n = inputStream.read(buffer);
                    if (n <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, n);
                }
                fileOutputStream.close();
                inputStream.close();
            }
            Uri path = Uri.fromFile(new File(file.getAbsolutePath()));
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setDataAndType(path, "application/pdf");
            intent.putExtra("FILE_ID", "0");
            intent.putExtra("FILE_NAME", "无纸化会议帮助文档");
            intent.putExtra("isRead", true);
            // setClass makes the intent explicit, so it opens MuPDFActivity rather than another
            // app that handles the VIEW action for PDFs.
            intent.setClass(this.owner.getActivity(), MuPDFActivity.class);
            this.owner.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
