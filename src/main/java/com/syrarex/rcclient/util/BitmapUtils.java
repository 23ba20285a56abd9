package com.syrarex.rcclient.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

	/**
	 * The image stored at filePath, or null when there is none or it cannot be decoded.
	 */
	public static Bitmap handlerBitmap(String filePath) {
		return BitmapFactory.decodeFile(filePath);
	}
}
