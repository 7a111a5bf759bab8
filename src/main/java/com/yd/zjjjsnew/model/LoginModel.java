/*
 * Gson target for login's data; LoginActivity stores all three values in preferences.
 */
package com.yd.zjjjsnew.model;

public class LoginModel {
	private String uid;
	private String username;
	private String avatar;

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}
}
