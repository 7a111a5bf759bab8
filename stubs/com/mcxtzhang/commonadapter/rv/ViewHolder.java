package com.mcxtzhang.commonadapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/** Stand-in for the CommonAdapter library (not served): a row's views by id. */
public class ViewHolder extends RecyclerView.ViewHolder {
	public ViewHolder(View itemView) {
		super(itemView);
	}

	public <T extends View> T getView(int id) {
		return itemView.findViewById(id);
	}

	public ViewHolder setText(int id, String text) {
		((TextView) getView(id)).setText(text);
		return this;
	}
}
