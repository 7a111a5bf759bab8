package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the SmartRefreshLayout library (not served): a pull down where its child can't
 * scroll up calls onRefresh, a pull up where it can't scroll down calls onLoadMore; each runs once
 * until finishRefresh() or finishLoadMore().
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
	private final int touchSlop;
	private float downY;
	private boolean refreshing, loading;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	@Override
	public void finishRefresh() {
		refreshing = false;
	}

	@Override
	public void finishLoadMore() {
		loading = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			return false;
		}
		float dy = event.getY() - downY;
		return dy > touchSlop && !getChildAt(0).canScrollVertically(-1)
				|| dy < -touchSlop && !getChildAt(0).canScrollVertically(1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dy = event.getY() - downY;
			// Here a release past the touch slop already fires onRefresh or onLoadMore, with no
			// header or footer drawn. The library needs the pull to pass its trigger height and
			// animates the header or footer.
			if (dy > touchSlop && refreshListener != null && !refreshing) {
				refreshing = true;
				refreshListener.onRefresh(this);
			} else if (dy < -touchSlop && loadMoreListener != null && !loading) {
				loading = true;
				loadMoreListener.onLoadMore(this);
			}
		}
		return true;
	}
}
