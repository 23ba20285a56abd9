package com.syrarex.rcclient.gui.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView over a StickyListHeadersAdapter. The first item of each section is shown below its
 * section header, and the header of the section at the top stays pinned there until the next
 * section's header pushes it up. Item positions are the adapter's own.
 */
public class StickyListHeadersListView extends ListView {

	public interface OnHeaderClickListener {
		void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
				boolean currentlySticky);
	}

	private StickyListHeadersAdapter mAdapter;
	private OnHeaderClickListener mOnHeaderClickListener;
	private boolean mDrawingListUnderStickyHeader = true;

	private View mHeader;
	private int mHeaderPosition;
	private long mHeaderId;
	/** Bottom edge of the pinned header as last drawn; 0 while none is drawn. */
	private int mHeaderBottom;
	private boolean mHeaderTouched;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderClickListener(OnHeaderClickListener l) {
		mOnHeaderClickListener = l;
	}

	/** When false, list rows are clipped below the pinned header instead of passing under it. */
	public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
		mDrawingListUnderStickyHeader = drawingListUnderStickyHeader;
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter != null && !(adapter instanceof StickyListHeadersAdapter)) {
			throw new IllegalArgumentException("adapter must be a StickyListHeadersAdapter");
		}
		mAdapter = (StickyListHeadersAdapter) adapter;
		mHeader = null;
		super.setAdapter(adapter == null ? null : new SectionAdapter());
	}

	private boolean startsSection(int position) {
		return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!mDrawingListUnderStickyHeader && mHeaderBottom > 0) {
			canvas.save();
			canvas.clipRect(0, mHeaderBottom, getWidth(), getHeight());
			super.dispatchDraw(canvas);
			canvas.restore();
		} else {
			super.dispatchDraw(canvas);
		}
		mHeaderBottom = 0;
		int first = getFirstVisiblePosition();
		if (mAdapter == null || getChildCount() == 0 || first >= mAdapter.getCount()) {
			return;
		}
		mHeaderPosition = first;
		mHeaderId = mAdapter.getHeaderId(first);
		mHeader = mAdapter.getHeaderView(first, mHeader, this);
		if (mHeader.getLayoutParams() == null) {
			// A TextView measured without layout params fails in its next setText.
			mHeader.setLayoutParams(generateDefaultLayoutParams());
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = mHeader.getMeasuredHeight();
		mHeader.layout(0, 0, width, height);

		// The row that starts the next section pushes the pinned header up.
		int top = 0;
		for (int i = 1; i < getChildCount() && first + i < mAdapter.getCount(); i++) {
			if (startsSection(first + i)) {
				top = Math.min(0, getChildAt(i).getTop() - height);
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		mHeader.draw(canvas);
		canvas.restore();
		mHeaderBottom = top + height;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A gesture that starts on the pinned header belongs to it, not to the row beneath.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mHeaderTouched = ev.getY() < mHeaderBottom;
		}
		if (!mHeaderTouched) {
			return super.dispatchTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() < mHeaderBottom
				&& mOnHeaderClickListener != null) {
			mOnHeaderClickListener.onHeaderClick(this, mHeader, mHeaderPosition, mHeaderId, true);
		}
		return true;
	}

	/**
	 * Wraps each item in a vertical row that starts with the section header when the item opens a
	 * section. Observers are registered on the caller's adapter, so its notifyDataSetChanged
	 * refreshes the list.
	 */
	private class SectionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			View item = null;
			if (row == null) {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.VERTICAL);
			} else {
				item = row.getChildAt(row.getChildCount() - 1);
				row.removeAllViews();
			}
			item = mAdapter.getView(position, item, row);
			if (startsSection(position)) {
				// The row's header view is kept in its tag so it can be reused.
				final View header = mAdapter.getHeaderView(position, (View) row.getTag(), row);
				row.setTag(header);
				header.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnHeaderClickListener != null) {
							mOnHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, header,
									position, mAdapter.getHeaderId(position), false);
						}
					}
				});
				row.addView(header);
			}
			row.addView(item);
			return row;
		}
	}
}
