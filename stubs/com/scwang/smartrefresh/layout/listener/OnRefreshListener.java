package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for the SmartRefreshLayout library (not served): a pull down. */
public interface OnRefreshListener {
	void onRefresh(RefreshLayout refreshLayout);
}
