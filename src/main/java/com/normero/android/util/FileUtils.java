/*
 * Recursive delete helpers built on java.io.File. deleteDirectory empties a folder through
 * deleteContents and then removes it. deleteContents deletes plain files and recurses into
 * subfolders. Only the result of the final delete is returned; failures on individual entries are
 * not reported.
 */
package com.normero.android.util;

import java.io.File;

public class FileUtils {

	/**
	 * Description :删除文件夹
	 * 
	 * @param path
	 * @return
	 */
	public static boolean deleteDirectory(String path) {
		deleteContents(path);
		File dir = new File(path);
		// File.delete refuses a non-empty folder, so any child left behind makes this false; a
		// missing path also gives false.
		return dir.delete();
	}

	/**
	 * Description :删除文件
	 * 
	 * @param fileFullPath
	 * @return
	 */
	public static boolean deleteFile(String fileFullPath) {
		File file = new File(fileFullPath);
		// False for a missing path or a non-empty folder.
		return file.delete();
	}

	/**
	 * Description :删除文件夹中的内容。
	 * 
	 * @param path
	 */
	public static void deleteContents(String path) {
		File file = new File(path);
		// A missing path or a plain file is left untouched.
		if (!file.exists())
			return;
		if (!file.isDirectory())
			return;
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			// Avoids a doubled separator: "/a/" and "/a" both give "/a/b" for entry "b".
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			// The recursive path always adds a separator, so "/a/" gives "/a//b", which File
			// treats the same as "/a/b".
			if (temp.isDirectory()) {
				deleteContents(path + File.separator + tempList[i]);// 先删除文件夹里面的文件
				deleteDirectory(path + File.separator + tempList[i]);// 再删除空文件夹
			}
		}
	}
}
