/*
 * Gson target for getMyErrors' data: the overall count, today's count and per-subject entries,
 * filled from JSON keys with the same names, such as errors_count.
 */
package com.yd.zjjjsnew.model;

import java.util.List;

public class MyErrorsModel {
	private int errors_count;
	private int errors_today;
	private List<ErrorsKemuBean> errors_kemu;

	public int getErrors_count() {
		return errors_count;
	}

	public int getErrors_today() {
		return errors_today;
	}

	public List<ErrorsKemuBean> getErrors_kemu() {
		return errors_kemu;
	}

	/**
	 * Static, so Gson can build it without an outer instance.
	 */
	public static class ErrorsKemuBean {
		private String kid;
		private String kemu;
		private int total;

		public String getKid() {
			return kid;
		}

		public String getKemu() {
			return kemu;
		}

		public int getTotal() {
			return total;
		}
	}
}
