package com.syrarex.rcclient.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the row of the first visible expanded group pinned at the top.
 * The pinned view is filled by the adapter's getGroupView with it passed as convertView, so it
 * should be inflated from the group row layout. The next group's row pushes it up. A tap on the
 * pinned row collapses its group.
 */
public class IphoneTreeView extends ExpandableListView {

	private View mHeaderView;
	/** Group shown in the pinned row, or -1 while none is drawn. */
	private int mHeaderGroup = -1;
	private int mHeaderBottom;
	private boolean mHeaderTouched;

	public IphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderView(View view) {
		mHeaderView = view;
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		mHeaderGroup = -1;
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (mHeaderView == null || adapter == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int group = getPackedPositionGroup(getExpandableListPosition(first));
		if (group < 0 || !isGroupExpanded(group)) {
			return;
		}
		adapter.getGroupView(group, true, mHeaderView, this);
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = mHeaderView.getMeasuredHeight();
		mHeaderView.layout(0, 0, getWidth(), height);

		int top = 0;
		long next = getExpandableListPosition(first + 1);
		if (getChildCount() > 1 && getPackedPositionType(next) == PACKED_POSITION_TYPE_GROUP) {
			top = Math.min(0, getChildAt(1).getTop() - height);
		}
		canvas.save();
		canvas.translate(0, top);
		mHeaderView.draw(canvas);
		canvas.restore();
		mHeaderGroup = group;
		mHeaderBottom = top + height;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A gesture that starts on the pinned row belongs to it, not to the row drawn beneath.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mHeaderTouched = mHeaderGroup >= 0 && ev.getY() < mHeaderBottom;
		}
		if (!mHeaderTouched) {
			return super.dispatchTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() < mHeaderBottom) {
			int group = mHeaderGroup;
			collapseGroup(group);
			setSelectedGroup(group);
		}
		return true;
	}
}
