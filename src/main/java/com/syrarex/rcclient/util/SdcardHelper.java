/*
 * Maps an image URL to a cache path on mounted external storage, named by the text after the URL's
 * last slash; GetTmpPicName builds the path and creates the directory, and GetTmpPicFile returns
 * that path only if the file already exists.
 */
package com.syrarex.rcclient.util;

import android.os.Environment;

import java.io.File;

/**
 * sdcard 存储辅助类
 * 
 */
public class SdcardHelper {
	public static String SDCARD_BUFFET_IMG_DIR = android.os.Environment
			.getExternalStorageDirectory() + "/buffet/cache/imgs/";

	public static boolean isHasSdcard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static String GetFileName(String url) {
		int pos = url.lastIndexOf("/");
		String Filename = null;
		if (pos > 0)
			Filename = url.substring(pos + 1);
		return Filename;
	}

	public static String GetTmpPicFile(String URL) {
		String Filepath = GetTmpPicName(URL);
		if (Filepath == null) {
			return null;
		}
		File destfile = new File(Filepath);
		if (destfile.isFile()) {
			return Filepath;
		}
		return null;
	}

	public static String GetTmpPicName(String URL) {
		if (isHasSdcard() == false) {
			return null;
		}

		String Filename = GetFileName(URL);
		if (Filename != null) {
			File destDir = new File(SDCARD_BUFFET_IMG_DIR);
			if (destDir.exists() == false) {
				destDir.mkdirs();
			}
			// Checked again because mkdirs can fail, which would leave no directory.
			if (destDir.exists()) {
				return SDCARD_BUFFET_IMG_DIR + Filename;
			}
		}
		return null;
	}
}
