/*
 * Builds the parameter map for an activation request from device, screen and build details. Each
 * constructor argument becomes one map entry, and a null is replaced by 0 for numbers or an empty
 * string for text.
 */
package com.braveren.android.sdk.model;

import java.util.Locale;

@SuppressWarnings("serial")
public class ActiveRequest extends BaseParams {
	


	public ActiveRequest(Integer gameid, String partner, String referer, String mac,
			String imei, Integer wpixels,  Integer hpixels, String mode,  String os,
			String osver, Integer time, String debug, String sign,
					String brand, String number) {
		super("");
		put("gameid", gameid != null ? gameid :0);
		put("partner", partner != null ? partner :"");
		put("referer", referer != null ? referer :"");
		put("mac", mac != null ? mac :"");
		put("imei", imei != null ? imei :"");
		put("wpixels", wpixels != null ? wpixels :0);
		put("hpixels", hpixels != null ? hpixels :0);
		put("mode", mode != null ? mode :"");
		put("os", os != null ? os :"");
		put("osver", osver != null ? osver :"");
		put("time", time != null ? time :0);
		put("debug", debug != null ? debug :"");
		// Sign is the only value changed in form: it is stored lowercased, using the default
		// locale's case rules.
		put("sign", sign != null ? sign.toLowerCase(Locale.getDefault()) :"");
		put("brand", brand != null ? brand :"");
		put("number", number != null ? number :"");
	}

	@Override
	protected void initMap() {
		
	}


}
