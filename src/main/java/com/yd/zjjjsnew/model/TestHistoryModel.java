/*
 * One entry of getGradeList's list data, filled by Gson from JSON keys with the same names; all
 * four values are strings.
 */
package com.yd.zjjjsnew.model;

public class TestHistoryModel {
	private String exam_title;
	private String score;
	/** Seconds used, as a numeric string. */
	private String exam_times;
	private String create_time;

	public String getExam_title() {
		return exam_title;
	}

	public String getScore() {
		return score;
	}

	public String getExam_times() {
		return exam_times;
	}

	public String getCreate_time() {
		return create_time;
	}
}
