package com.syrarex.rcclient.gui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * Opens a closed (GONE) section or closes an open one by animating its height. The header that
 * toggles the section reads "收起" (collapse) while the section is open and "展开" (expand) while it
 * is closed.
 */
public class ExpandAnimation extends Animation {

	private final View mTarget;
	private final ViewGroup.LayoutParams mParams;
	private final int mOriginalHeight;
	private final int mFullHeight;
	private final boolean mOpening;

	public ExpandAnimation(View target, int duration, TextView header) {
		setDuration(duration);
		mTarget = target;
		mParams = target.getLayoutParams();
		mOriginalHeight = mParams.height;
		mOpening = target.getVisibility() != View.VISIBLE;

		if (mOpening) {
			View parent = (View) target.getParent();
			int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
			target.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			mFullHeight = target.getMeasuredHeight();
			// Visible at zero height, so the section is drawn and the animation runs.
			mParams.height = 0;
			target.setVisibility(View.VISIBLE);
			target.requestLayout();
		} else {
			mFullHeight = target.getHeight();
		}
		header.setText(mOpening ? "收起" : "展开");
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime < 1.0f) {
			float shown = mOpening ? interpolatedTime : 1.0f - interpolatedTime;
			mParams.height = (int) (mFullHeight * shown);
		} else {
			// The section gets its own height back, so later content changes still resize it.
			mParams.height = mOriginalHeight;
			if (!mOpening) {
				mTarget.setVisibility(View.GONE);
			}
		}
		mTarget.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
