/*
 * Builds the statistics request map once, in the constructor; every key is put even when its
 * argument is null, so the server always gets the full set of keys.
 */
package com.braveren.android.sdk.model;

/**
 * Server statistics parameters are written into the map in the constructor, with null replaced by
 * 0 or "".
 */
@SuppressWarnings("serial")
public class EnterServerRequest extends BaseParams {

	public EnterServerRequest(Integer gameid, String deviceno, String partner, String referer,
			String uid, String username, int time, String servername, String debug, String sign) {
		super("");
		put("gameid", gameid != null ? gameid :0);
		put("deviceno", deviceno != null ? deviceno :"");
		put("partner", partner != null ? partner :"");
		put("referer", referer != null ? referer :"");
		put("uid", uid != null ? uid :"");
		put("username", username != null ? username :"");
		put("time", time);
		put("servername", servername != null ? servername :"");
		put("debug", debug != null ? debug :"");
		// The sign is lowercased, so a digest given as "AB12" is sent as "ab12".
		put("sign", sign != null ? sign.toLowerCase(): "");
	}

	@Override
	protected void initMap() {
		
	}
}
