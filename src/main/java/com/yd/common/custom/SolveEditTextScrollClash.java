/*
 * A touch listener that stops the scrolling parent from taking touches while the EditText still
 * has text to scroll in either direction.
 */
package com.yd.common.custom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/** Lets a scrollable EditText scroll its text inside a scrolling parent. */
public class SolveEditTextScrollClash implements View.OnTouchListener {
	private final EditText editText;

	public SolveEditTextScrollClash(EditText editText) {
		this.editText = editText;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (editText.canScrollVertically(1) || editText.canScrollVertically(-1)) {
			// Interception is blocked for the whole gesture and allowed again on ACTION_UP.
			// Returning false leaves the EditText to handle the touch itself.
			v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
		}
		return false;
	}
}
