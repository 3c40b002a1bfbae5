/*
 * Holds one account read from a login or registration answer, together with the password the user
 * typed, which the answer does not carry. It serves the game through UserAccount and also keeps
 * the passport and password.
 */
package com.braveren.android.sdk.model;

import org.json.JSONObject;

import com.braveren.android.sdk.apinterface.UserAccount;

/**
 * The account the server answered a login or registration with.
 */
public class UserData implements UserAccount {
	private Integer uid;
	private String userName;
	private String passport;
	private String password;
	private int time;
	private String session;

	/**
	 * Reads the "data" object of a login or registration answer.
	 */
	public UserData(JSONObject data, String password) {
		// optInt gives 0 for a missing uid, so uid is never null here.
		this.uid = data.optInt("uid");
		this.userName = data.optString("username");
		this.passport = data.optString("passport");
		this.time = data.optInt("time");
		this.session = data.optString("session");
		// Taken from the caller because the answer holds no password.
		this.password = password;
	}

	public Integer getUid() {
		return uid;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	public String getPassport() {
		return passport;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTime(int time) {
		this.time = time;
	}

	@Override
	public int getUnixTime() {
		return time;
	}

	@Override
	public int getUserUid() {
		return uid;
	}

	@Override
	public String getSession() {
		return session;
	}
}
