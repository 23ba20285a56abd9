/*
 * Replaces ImageView's own drawing. Each onDraw renders the drawable into a square bitmap whose
 * side is the view's shorter side, then fills a circle with a shader over that bitmap, centred in
 * the view.
 */
package com.syrarex.rcclient.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture center-cropped into the largest circle that fits the view.
 */
public class CircularImage extends ImageView {

	/**
	 * One anti-aliased paint is reused for every draw; only its shader is replaced.
	 */
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		int size = Math.min(getWidth(), getHeight());
		// With no drawable or a zero size, nothing is drawn, and createBitmap is never asked for
		// an empty bitmap.
		if (d == null || size <= 0) {
			return;
		}
		// Scale the picture to cover a size x size square, keeping its aspect ratio.
		int dw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : size;
		// A drawable without an intrinsic size is simply stretched over the square.
		int dh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : size;
		// For example, a 200x100 picture in a 100-pixel square gives scale max(0.5, 1) = 1, with
		// bounds from -50 to 150, so 50 pixels are cropped on each side.
		float scale = Math.max(size / (float) dw, size / (float) dh);
		int w = (int) (dw * scale), h = (int) (dh * scale);
		Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		d.setBounds((size - w) / 2, (size - h) / 2, (size + w) / 2, (size + h) / 2);
		d.draw(new Canvas(square));

		mPaint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.save();
		// This centres the square when the view's width and height differ.
		canvas.translate((getWidth() - size) / 2f, (getHeight() - size) / 2f);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, mPaint);
		canvas.restore();
	}
}
