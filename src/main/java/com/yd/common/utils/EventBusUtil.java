/*
 * Thin static wrappers around the default EventBus instance, so every caller registers on and
 * posts to the same bus.
 */
package com.yd.common.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
	public static void register(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	public static void unregister(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	public static boolean isRegistered(Object subscriber) {
		return EventBus.getDefault().isRegistered(subscriber);
	}

	public static void post(Object event) {
		EventBus.getDefault().post(event);
	}
}
