package com.scwang.smartrefresh.layout.api;

/** Stand-in for the SmartRefreshLayout library (not served). */
public interface RefreshLayout {
	void finishRefresh();

	void finishLoadMore();
}
