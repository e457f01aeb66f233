/*
 * Helpers for app-private files: one builds a path under the app's files folder, the other reads a
 * whole file into Base64 text.
 */
package com.daldeto.paperlessmeeting.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * Path of fileName in the folder dirName of the app's files; the folder is made if needed.
	 */
	public static String getFilePath(Context context, String fileName, String dirName) throws IOException {
		File dir = new File(context.getFilesDir(), dirName);
		// Only the folder is made here; the file itself is not created.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot make " + dir);
		}
		return new File(dir, fileName).getAbsolutePath();
	}

	/**
	 * The file's bytes as Base64 text (no line breaks).
	 */
	public static String encodeFile(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			// The whole file is held in memory, and the text is about a third larger, since 3
			// bytes become 4 characters. The finally closes the stream even when a read fails.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} finally {
			in.close();
		}
	}
}
