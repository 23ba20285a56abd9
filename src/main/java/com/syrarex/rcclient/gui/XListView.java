package com.syrarex.rcclient.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh row at position 0 and a load-more row at the end. Data rows
 * therefore start at position 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private TextView mHeader;
	private TextView mFooter;
	/** Height the header has to be pulled past to start a refresh; also its height while refreshing. */
	private int mHeaderHeight;
	private int mHeaderVisible;
	private float mLastY = -1;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing;
	private boolean mPullLoading;

	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		// Each row is a TextView inside a FrameLayout: ListView measures a row of height 0 as
		// wrap-content, a FrameLayout child of height 0 stays 0.
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		addHeaderView(wrap(mHeader, 0), null, false);

		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, mHeaderHeight / 4, 0, mHeaderHeight / 4);
		mFooter.setText("查看更多");
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(wrap(mFooter, FrameLayout.LayoutParams.WRAP_CONTENT), null, false);

		super.setOnScrollListener(this);
	}

	private View wrap(View content, int height) {
		FrameLayout row = new FrameLayout(getContext());
		row.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
		return row;
	}

	private void setHeaderVisible(int height) {
		mHeaderVisible = height;
		mHeader.getLayoutParams().height = height;
		mHeader.requestLayout();
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable && !mPullRefreshing) {
			setHeaderVisible(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/** Collapses the header after a refresh. */
	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderVisible(0);
	}

	/** Puts the footer back so the next tap or scroll to the end loads again. */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooter.setText("查看更多");
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooter.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderVisible > 0 || deltaY > 0)) {
				// The header grows at a little over half the finger's speed.
				setHeaderVisible(Math.max(0, mHeaderVisible + (int) (deltaY / 1.8f)));
				mHeader.setText(mHeaderVisible > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && mHeaderVisible > mHeaderHeight) {
				mPullRefreshing = true;
				mHeader.setText("正在加载...");
				setHeaderVisible(mHeaderHeight);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mPullRefreshing && mHeaderVisible > 0) {
				setHeaderVisible(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A scroll that comes to rest with the footer on screen loads the next page.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
