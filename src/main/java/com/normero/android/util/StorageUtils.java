/*
 * Returns a File for a folder named after packageName directly under the external storage root;
 * the path is only built, not created on disk.
 */
package com.normero.android.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;

import java.io.File;

@TargetApi(9)
public class StorageUtils {
	public static File getExternalFile(Context context, String packageName) {
		String compatiblePath;
		compatiblePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// For example, root /storage/emulated/0 and package "com.a" give
		// /storage/emulated/0/com.a.
		return new File(compatiblePath + File.separator + packageName);
	}
}
