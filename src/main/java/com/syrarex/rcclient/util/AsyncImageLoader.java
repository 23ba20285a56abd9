package com.syrarex.rcclient.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;

/**
 * Turns the Base64 head image of a user into a Drawable. The last bitmap decoded for each user id
 * is kept, together with the text it came from, so a changed head image is decoded again. Each
 * call gets its own Drawable, as one Drawable must not be shown by two views.
 */
public class AsyncImageLoader {
	private static final HashMap<String, String> cachedCodes = new HashMap<String, String>();
	private static final HashMap<String, Bitmap> cachedImages = new HashMap<String, Bitmap>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable);
	}

	/**
	 * Returns the Drawable when it is cached. Otherwise returns null, decodes on a worker thread
	 * and hands the result to callback on the main thread. Empty or undecodable text gives no image
	 * and no callback.
	 */
	public Drawable loadDrawable(final String picBaseCode, final String uid,
			final ImageCallback callback) {
		if (TextUtils.isEmpty(picBaseCode)) {
			return null;
		}
		synchronized (cachedImages) {
			if (picBaseCode.equals(cachedCodes.get(uid))) {
				return new BitmapDrawable(Resources.getSystem(), cachedImages.get(uid));
			}
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(picBaseCode);
				if (bitmap == null) {
					return;
				}
				synchronized (cachedImages) {
					cachedCodes.put(uid, picBaseCode);
					cachedImages.put(uid, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(new BitmapDrawable(Resources.getSystem(), bitmap));
					}
				});
			}
		}.start();
		return null;
	}

	private static Bitmap decode(String picBaseCode) {
		try {
			byte[] bytes = Base64.decode(picBaseCode, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
