package com.braveren.android.sdk.model;

/**
 * Password change parameters: the login's, with the old password as password, and the new one as
 * newpassword (null becomes "").
 */
@SuppressWarnings("serial")
public class ModifyPasswordRequest extends LoginRequest {

	public ModifyPasswordRequest(Integer gameid, String deviceno, String partner, String referer,
			String passport, String password, String newPassword, Integer time, String debug, String sign) {
		// The login's fields go through LoginRequest's constructor; only newpassword is added
		// here.
		super(gameid, deviceno, partner, referer, passport, password, time, debug, sign);
		put("newpassword", newPassword != null ? newPassword :"");
	}
}
