package com.syrarex.rcclient.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Loads a picture from its address into an ImageView off the main thread.
 */
public class ImageHelp {

	/**
	 * Clears the view's picture, then shows the one at url once it has loaded. The view remembers
	 * the last url it was given, so a recycled list row only shows its latest picture. A failed
	 * load leaves the view empty.
	 */
	public void setBitmap(final ImageView imageView, final String url) {
		imageView.setImageDrawable(null);
		imageView.setTag(url);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return JsonParseUtil.getImgByUrl(url, imageView.getContext());
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
