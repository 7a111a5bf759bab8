package com.yd.common;

public class Global {
	/** The server's base URL; the system property api.host points it elsewhere. */
	public static String HeaderHOST = System.getProperty("api.host", "http://127.0.0.1:8765");

	/** Seconds as minutes and seconds, for example 125 gives 02:05. */
	public static String longFromTime(long seconds) {
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
