/*
 * Clears the app's files when a dialog button is confirmed. It empties the external paperlessMt
 * folder, asks SettingsFragment to delete cache files older than the current time, and then shows
 * a success toast without checking either step.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.content.DialogInterface;

import com.normero.android.util.FileUtils;
import com.normero.android.util.StorageUtils;
import com.normero.android.util.Toaster;

import java.io.File;

class ClearCacheDialogListener implements DialogInterface.OnClickListener {
    final SettingsFragment owner;

    ClearCacheDialogListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File homeDir = StorageUtils.getExternalFile(this.owner.getActivity(), "paperlessMt/");
        FileUtils.deleteContents(homeDir.getAbsolutePath());
        this.owner.deleteFilesOlderThan(this.owner.getActivity().getCacheDir(), System.currentTimeMillis());
        Toaster.showShort(this.owner.getActivity(), "清理成功");
    }
}
