/*
 * Builds a small parameter map with only game id, payment way, time and sign, plus the inherited
 * version, and keeps sign as given.
 */
package com.braveren.android.sdk.model;

@SuppressWarnings("serial")
public class PaymentRequest extends BaseParams {

	public PaymentRequest(Integer gameid, String payway, Integer time, String sign) {
		super("");
		put("gameid", gameid != null ? gameid :0);
		put("payway", payway != null ? payway :"");
		put("time", time != null ? time :0);
		put("sign", sign != null ? sign :"");
		
	}

	@Override
	protected void initMap() {
		
	}


}
