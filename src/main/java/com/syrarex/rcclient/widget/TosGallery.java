package com.syrarex.rcclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Vertical list whose selection is the item in its middle. When a scroll or fling comes to rest
 * the list snaps that item to the middle and then reports OnEndFlingListener.onEndFling.
 * Padding above and below lets the first and last items reach the middle.
 */
public class TosGallery extends ListView implements AbsListView.OnScrollListener {

	public interface OnEndFlingListener {
		void onEndFling(TosGallery v);
	}

	/** Row size for the adapter's item views. */
	public static class LayoutParams extends AbsListView.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private OnEndFlingListener mOnEndFlingListener;
	private int mSelected;
	private boolean mSnapping;

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setVerticalScrollBarEnabled(false);
		setClipToPadding(false);
		setOnScrollListener(this);
	}

	public void setOnEndFlingListener(OnEndFlingListener l) {
		mOnEndFlingListener = l;
	}

	@Override
	public int getSelectedItemPosition() {
		return mSelected;
	}

	/** Scrolls the given item to the middle without reporting onEndFling. */
	@Override
	public void setSelection(int position) {
		mSelected = position;
		super.setSelection(position);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (getChildCount() == 0) {
			return;
		}
		final int pad = (getHeight() - getChildAt(0).getHeight()) / 2;
		if (pad != getPaddingTop()) {
			// Not inside this layout pass. A padding change makes the list keep its current first
			// row, so the padding is resolved (by reading it) before the selection is placed again,
			// relative to the list padding of the last measure.
			post(new Runnable() {
				@Override
				public void run() {
					setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
					getPaddingLeft();
					setSelectionFromTop(mSelected, pad - getListPaddingTop());
				}
			});
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			mSnapping = false;
		}
		if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0) {
			return;
		}
		int middle = getHeight() / 2;
		int best = 0;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int distance = (child.getTop() + child.getBottom()) / 2 - middle;
			if (Math.abs(distance) < Math.abs(bestDistance)) {
				best = i;
				bestDistance = distance;
			}
		}
		mSelected = getFirstVisiblePosition() + best;
		// One snap per rest; the snap's own end comes back here and reports.
		if (!mSnapping && Math.abs(bestDistance) > 1) {
			mSnapping = true;
			smoothScrollBy(bestDistance, 200);
			return;
		}
		mSnapping = false;
		if (mOnEndFlingListener != null) {
			mOnEndFlingListener.onEndFling(this);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
