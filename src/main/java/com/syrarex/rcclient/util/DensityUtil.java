package com.syrarex.rcclient.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * Converts a size in dp into pixels for the screen of context, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return PhoneUtil.getMetrics(context).widthPixels;
	}
}
