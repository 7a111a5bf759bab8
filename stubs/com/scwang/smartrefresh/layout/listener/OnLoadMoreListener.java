package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for the SmartRefreshLayout library (not served): a pull up at the end. */
public interface OnLoadMoreListener {
	void onLoadMore(RefreshLayout refreshLayout);
}
