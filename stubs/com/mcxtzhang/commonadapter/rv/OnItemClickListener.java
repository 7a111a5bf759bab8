package com.mcxtzhang.commonadapter.rv;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the CommonAdapter library (not served): a row's tap and long tap. */
public interface OnItemClickListener {
	void onItemClick(ViewGroup parent, View view, Object o, int position);

	boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}
