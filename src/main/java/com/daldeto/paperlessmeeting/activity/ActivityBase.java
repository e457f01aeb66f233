/*
 * Gives activities a shared runtime-permission helper. checkPermissions reports whether every
 * listed permission is already held. onRequestPermissionsResult folds the grant array into one
 * boolean and passes it, with the original request code, to the subclass's onPermissionResult.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.normero.android.devlib.ui.activity.BaseActivity;

public abstract class ActivityBase extends BaseActivity{
    /**
     * Receives isOk true only when every entry of grantResults equals PERMISSION_GRANTED.
     */
    abstract void onPermissionResult(int requestCode,boolean isOk);

    //检查权限
    protected boolean  checkPermissions(String[] permissions) {
        // A null or empty list counts as already granted, so callers can skip the request.
        if (permissions == null || permissions.length == 0) {
            return true;
        }

        boolean allGranted = true;
        // Check if all permissions are granted

        for (String perm : permissions) {
            // The &= keeps checking each permission, and a single denial leaves the result false.
            allGranted &= (ContextCompat.checkSelfPermission(this,
                    perm) == PackageManager.PERMISSION_GRANTED);
        }
        return allGranted;
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted = true;

        // An empty grantResults array leaves allGranted true.
        for (int grantResult : grantResults) {
            allGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);
        }
        onPermissionResult(requestCode,allGranted);
    }
}
