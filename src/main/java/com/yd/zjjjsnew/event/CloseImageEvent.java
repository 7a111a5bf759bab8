package com.yd.zjjjsnew.event;

/** Asks the feedback screen to remove the picture at pos. */
public class CloseImageEvent {
	public int pos;

	public CloseImageEvent(int pos) {
		this.pos = pos;
	}
}
