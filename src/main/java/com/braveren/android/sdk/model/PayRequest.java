/*
 * Builds the payment request parameter map from its constructor arguments. Nulls become 0 or an
 * empty string, and sign is lowercased.
 */
package com.braveren.android.sdk.model;

@SuppressWarnings("serial")
public class PayRequest extends BaseParams {

	public PayRequest(Integer gameid, String partner, String referer, String deviceno,
			String action,Integer time, String dsid, Integer uid, String passport,  String payway, String role,
			String pext, String debug, String sign) {
		super("");
		put("gameid", gameid != null ? gameid :0);
		put("partner", partner != null ? partner :"");
		put("referer", referer != null ? referer :"");
		put("deviceno", deviceno != null ? deviceno :"");
		// A null action is stored as the Integer 0, not an empty string, so the JSON then holds a
		// number for action.
		put("action", action != null ? action :0);
		put("time", time != null ? time :0);
		put("dsid", dsid != null ? dsid :"");
		put("uid", uid != null ? uid :0);
		put("passport", passport != null ? passport :"");
		put("payway", payway != null ? payway :"");
		put("role", role != null ? role :"");
		put("pext", pext != null ? pext :"");
		put("debug", debug != null ? debug :"");
		put("sign", sign != null ? sign.toLowerCase(): "");
	}

	@Override
	protected void initMap() {
		
	}


}
