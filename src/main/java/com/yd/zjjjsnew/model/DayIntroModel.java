/*
 * Gson target for getDayIntro's data: two counts read through getters.
 */
package com.yd.zjjjsnew.model;

public class DayIntroModel {
	private int day_num;
	private int shiti_num;

	public int getDay_num() {
		return day_num;
	}

	public int getShiti_num() {
		return shiti_num;
	}
}
