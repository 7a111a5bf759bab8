/*
 * Drop-down chooser over the job_type string array. The list and popup are built once in the
 * constructor. Each showPopupWindow call binds a click handler to the given TextView, then opens
 * the popup beneath it. Picking an entry writes its text to that view and dismisses the popup.
 */
package com.yd.zjjjsnew.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yd.zjjjsnew.R;

/** A list of job types under an anchor; picking one puts its text on the anchor. */
public class DownListPop {
	private final Activity activity;
	private final PopupWindow popupWindow;
	private final ListView listView;

	public DownListPop(Activity activity) {
		this.activity = activity;
		listView = new ListView(activity);
		// 0xFFFFFFFF is opaque white, so the screen behind the list does not show through.
		listView.setBackgroundColor(0xFFFFFFFF);
		listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
				activity.getResources().getStringArray(R.array.job_type)));
		// Focusable and outside-touchable, so a tap outside the list closes it without making a
		// choice.
		popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
	}

	public void showPopupWindow(int anchorId) {
		// The id must name a TextView in the activity's layout, or the assignment throws
		// ClassCastException.
		final TextView anchor = activity.findViewById(anchorId);
		// The handler is replaced on every show, so one popup can serve several fields and the
		// latest anchor gets the pick.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				anchor.setText((String) parent.getItemAtPosition(position));
				popupWindow.dismiss();
			}
		});
		popupWindow.showAsDropDown(anchor);
	}
}
