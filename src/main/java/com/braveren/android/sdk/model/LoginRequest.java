/*
 * Builds the login parameter map straight from the constructor arguments, and each null becomes 0
 * or an empty string.
 */
package com.braveren.android.sdk.model;

@SuppressWarnings("serial")
public class LoginRequest extends BaseParams {

	public LoginRequest(Integer gameid, String deviceno, String partner, String referer,
			String passport, String password, Integer time, String debug, String sign) {
		super("");
		put("gameid", gameid != null ? gameid :0);
		put("deviceno", deviceno != null ? deviceno :"");
		put("partner", partner != null ? partner :"");
		put("referer", referer != null ? referer :"");
		put("passport", passport != null ? passport :"");
		put("password", password != null ? password :"");
		put("time", time != null ? time :0);
		put("debug", debug != null ? debug :"");
		// Sign is stored lowercased with the default locale, while the other values go in
		// unchanged.
		put("sign", sign != null ? sign.toLowerCase(): "");
	}

	@Override
	protected void initMap() {
		
	}


}
