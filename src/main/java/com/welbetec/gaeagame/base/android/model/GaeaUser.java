/*
 * Account fields that Gson fills from JSON keys, kept in one shared instance that getInstance
 * creates lazily.
 */
package com.welbetec.gaeagame.base.android.model;

import com.google.gson.annotations.SerializedName;

public class GaeaUser {

	@SerializedName("account_type")
	public String accountType;

	@SerializedName("email")
	public String email;

	@SerializedName("guid")
	public String userID;

	@SerializedName("is_email")
	public String is_email;

	/**
	 * Has no SerializedName, so Gson matches it by the field name itself.
	 */
	public String loginToken;

	@SerializedName("loginAccount")
	public String userName;

	public static GaeaUser gaeaUserInstance;

	private GaeaUser() {
	}

	public static GaeaUser getInstance() {

		// Checks null before and inside the lock, so the lock is taken only until the instance
		// exists.
		if (gaeaUserInstance == null) {
			synchronized (GaeaUser.class) {
				if (gaeaUserInstance == null) {
					gaeaUserInstance = new GaeaUser();
				}
			}
		}
		return gaeaUserInstance;
	}

}
