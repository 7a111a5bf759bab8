/*
 * Gson target for getMyGrade's data. The field names match the JSON keys; max_record must be
 * numeric, and the rest are kept as strings.
 */
package com.yd.zjjjsnew.model;

public class MyGradeModel {
	private String count_record;
	private int max_record;
	private String jige_record;
	private String bujige_record;

	public String getCount_record() {
		return count_record;
	}

	public int getMax_record() {
		return max_record;
	}

	public String getJige_record() {
		return jige_record;
	}

	public String getBujige_record() {
		return bujige_record;
	}
}
