/*
 * Wraps a child view created by the subclass and watches touches to detect a pull that passes a
 * distance threshold. dispatchTouchEvent records the down position. On each move or up it compares
 * the vertical travel with pullDistance and asks the subclass whether the child sits at its start
 * or end, then fires the matching listener call. After that, refreshing stays true and blocks
 * further calls until onRefreshComplete clears it; every event is still passed on to the children.
 */
package com.my.employ.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a refreshable view; a drag down at its start or up at its end, as far as the mode allows,
 * calls the listener once until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private Mode mMode = Mode.BOTH;
	private OnRefreshListener2<T> mListener;
	private boolean refreshing, tracking;
	private float downY;
	private int pullDistance;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Three touch slops, so ordinary small scrolls do not trigger a refresh; for example, a
		// slop of 8 px gives a 24 px threshold.
		pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
		// This runs inside the base constructor, before any subclass field initializers, so
		// createRefreshableView must not rely on subclass fields.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			tracking = true;
		} else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
				&& tracking && !refreshing && mListener != null) {
			float dy = event.getY() - downY;
			if (dy > pullDistance && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)
					&& isReadyForPullStart()) {
				refreshing = true;
				// Clearing tracking stops the same gesture from firing again; only a new
				// ACTION_DOWN re-arms it.
				tracking = false;
				mListener.onPullDownToRefresh(this);
			} else if (-dy > pullDistance && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)
					&& isReadyForPullEnd()) {
				refreshing = true;
				tracking = false;
				mListener.onPullUpToRefresh(this);
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
