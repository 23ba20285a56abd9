package com.syrarex.rcclient.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyUtils {

	/**
	 * Builds the parameter list NetAsyncTask sends: one single-entry map per key, in the order of
	 * keys. values[i] is the value of keys[i], so both arrays must have the same length. A value may
	 * be null.
	 */
	public static List<HashMap<String, String>> getNetListParameters(
			String[] keys, String[] values) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < keys.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(keys[i], values[i]);
			list.add(map);
		}
		return list;
	}

	/**
	 * The bitmap compressed as JPEG, as Base64 text without line breaks (the avatar form that
	 * AsyncImageLoader decodes).
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
