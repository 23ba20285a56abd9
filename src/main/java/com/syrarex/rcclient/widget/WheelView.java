/*
 * Draws two gray lines over the TosGallery's rows, one above and one below the middle row slot,
 * marking the item the list snaps to and reports as selected.
 */
package com.syrarex.rcclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * TosGallery drawn as a wheel: two lines mark the row in the middle, which is the selection.
 */
public class WheelView extends TosGallery {

	private final Paint mLinePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(Color.GRAY);
		mLinePaint.setStrokeWidth(2);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so the lines sit on top of them.
		super.dispatchDraw(canvas);
		if (getChildCount() == 0) {
			return;
		}
		View row = getChildAt(0);
		// Row height comes from the first child, so every row is taken to share it; with a height
		// of 300 and rows of 60 the lines fall at 120 and 180.
		float top = (getHeight() - row.getHeight()) / 2f;
		float bottom = top + row.getHeight();
		canvas.drawLine(0, top, getWidth(), top, mLinePaint);
		canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
	}
}
