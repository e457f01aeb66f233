/*
 * Backs the settings screen: help, cache, password change and logout. The password flow runs
 * through shared package fields. showChangePwdDialog resets oldPassword and newPassword and
 * disables confirmButton, and the two watchers refill those fields and toggle the button.
 * SubmitPasswordClickListener passes the fields to changePassword, and ModifyPwdCallback dismisses
 * pwdDialog and stores the new login key. logout and changePassword both read loginKey from
 * userSettings, which onCreateView must have loaded first.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.ModifyPwdModel;
import com.daldeto.paperlessmeeting.view.ConfirmDialog;
import com.normero.android.GlobalApplication;
import com.normero.android.request.RequestManager;
import com.normero.android.config.store.PreferenceStore;

import java.io.File;
import java.util.HashMap;

public class SettingsFragment extends Fragment {
    private View rootView;

    private ImageView helpButton;
    private ImageView clearCacheButton;
    private ImageView changePwdButton;
    private ImageView logoutButton;

    PreferenceStore userSettings;
    AlertDialog pwdDialog;
    Button confirmButton;

    String oldPassword = "";
    String newPassword = "";

    // Recursively deletes files last modified before the given timestamp; returns how many were deleted.
    int deleteFilesOlderThan(File dir, long cutoffMillis) {
        int deleted = 0;

        // A null or non-directory argument counts as nothing deleted, so the top call returns 0.
        if (dir == null || !dir.isDirectory()) {
            return deleted;
        }

        try {
            // A null listFiles result, as on an I/O error, throws inside the try and is caught,
            // returning the count so far.
            for (File child : dir.listFiles()) {

                // Children are handled before the directory itself, because File.delete removes
                // only empty directories. For example, an old sub/ holding one old file yields 1
                // from the recursion, then 1 more when sub/ is removed.
                if (child.isDirectory()) {
                    deleted += deleteFilesOlderThan(child, cutoffMillis);
                }

                if (child.lastModified() < cutoffMillis) {
                    if (child.delete()) {
                        deleted++;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops this directory's loop, but the files already deleted still
            // count.
            e.printStackTrace();
        }

        return deleted;
    }

    final void logout() {
        HashMap<String, String> params = new HashMap<>();
        // An absent loginKey is sent as an empty string.
        params.put("loginKey", userSettings.getString("loginKey", ""));
        RequestManager<BaseModel> rm = new RequestManager<>();
        rm.setOnLoadCompleteListener(new LogoutCallback(this));
        rm.loadWithDialog(getActivity(), "", ApiUrls.logoutUrl, BaseModel.class, params);
    }

    final void showClearCacheDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
        builder.setTitle("确定删除本地所有缓存文件？");
        builder.setMessage("");
        builder.setNegativeButton("否", new DialogCancelListener(this));
        builder.setPositiveButton("是", new ClearCacheDialogListener(this));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    final void showChangePwdDialog() {
        View dialogLayout = getLayoutInflater().inflate(R.layout.change_pwd, null);

        pwdDialog = new AlertDialog.Builder(getActivity()).create();
        pwdDialog.setView(dialogLayout);
        pwdDialog.show();
        pwdDialog.setCanceledOnTouchOutside(false);

        Window window = pwdDialog.getWindow();
        // The window's content is replaced after show(), and all three views are looked up on the
        // window, so they come from this content rather than from dialogLayout.
        window.setContentView(R.layout.change_pwd);

        EditText newPasswordEdit = (EditText) window.findViewById(R.id.password_new_edit);
        EditText oldPasswordEdit = (EditText) window.findViewById(R.id.password_old_edit);
        confirmButton = (Button) window.findViewById(R.id.confirm_button);

        // Resetting both fields and disabling the button each time the dialog opens stops values
        // typed in an earlier dialog from enabling the new one.
        oldPassword = "";
        newPassword = "";
        confirmButton.setEnabled(false);
        confirmButton.setBackgroundColor(Color.GRAY);

        oldPasswordEdit.addTextChangedListener(new OldPasswordWatcher(this));

        newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));

        confirmButton.setOnClickListener(new SubmitPasswordClickListener(this));
    }

    /**
     * The parameters shadow the fields of the same name; SubmitPasswordClickListener passes the
     * fields in, and the reply goes to ModifyPwdCallback.
     */
    public void changePassword(String oldPassword, String newPassword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        params.put("loginKey", userSettings.getString("loginKey", ""));
        RequestManager<ModifyPwdModel> rm = new RequestManager<>();
        rm.setOnLoadCompleteListener(new ModifyPwdCallback(this));
        rm.loadWithDialog(getActivity(), "", ApiUrls.modifyPwdUrl,
                ModifyPwdModel.class, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        GlobalApplication globalApp = (GlobalApplication) getActivity()
                .getApplicationContext();
        userSettings = globalApp.getStore();

        helpButton = (ImageView) rootView.findViewById(R.id.open_help_btn);
        clearCacheButton = (ImageView) rootView.findViewById(R.id.clear_cache_btn);
        changePwdButton = (ImageView) rootView.findViewById(R.id.change_pwd_btn);
        logoutButton = (ImageView) rootView.findViewById(R.id.logout_btn);

        helpButton.setOnClickListener(new OpenHelpPdfListener(this));
        clearCacheButton.setOnClickListener(new MeetingReloadClickListener(this));
        changePwdButton.setOnClickListener(new ChangePwdClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));

        return rootView;
    }
}
