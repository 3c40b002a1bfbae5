/*
 * Builds the parameter map of an order request. One constructor covers plain orders, and the other
 * adds card number, card password and card amount. Both put entries directly, so initMap does
 * nothing. Each null becomes 0, an empty string or, for money, 0.0.
 */
package com.braveren.android.sdk.model;

@SuppressWarnings("serial")
public class OrderRequest extends BaseParams {

	public OrderRequest(Integer gameid, String dsid, String deviceno,
			String partner, String referer, Integer uid, String money,
			String payway, String role, Integer time, String passport,
			String outorderid, String pext, String debug, String sign) {
		super("");
		put("gameid", gameid != null ? gameid :0);
		put("dsid", dsid != null ? dsid :"");
		put("deviceno", deviceno != null ? deviceno :"");
		put("partner", partner != null ? partner :"");
		put("referer", referer != null ? referer :"");
		put("uid", uid != null ? uid :0);
		// A null money is stored as the Double 0.0 rather than a string, so its JSON value is then
		// a number, while a given money is text.
		put("money", money != null ? money :0.0d);
		put("payway", payway != null ? payway :"");
		put("role", role != null ? role :"");
		put("time", time != null ? time :0);
		put("passport", passport != null ? passport :"");
		put("outorderid", outorderid != null ? outorderid :"");
		put("pext", pext != null ? pext :"");
		put("debug", debug != null ? debug :"");
		put("sign", sign != null ? sign.toLowerCase(): "");
	}
	
	/**
	 * The argument order differs from the first constructor: the card number and password come
	 * after time, and the card amount comes after passport, so calls must match this list.
	 */
	public OrderRequest(Integer gameid, String dsid, String deviceno,
			String partner, String referer, Integer uid, String money,
			String payway, String role, Integer time,String cardnumber, String cardpwd,
			String passport, String cardamt, String outorderid,
			String pext, String debug, String sign) {
		super("");
		put("gameid", gameid != null ? gameid :0);
		put("dsid", dsid != null ? dsid :"");
		put("deviceno", deviceno != null ? deviceno :"");
		put("partner", partner != null ? partner :"");
		put("referer", referer != null ? referer :"");
		put("uid", uid != null ? uid :0);
		put("money", money != null ? money :0.0d);
		put("payway", payway != null ? payway :"");
		put("role", role != null ? role :"");
		put("time", time != null ? time :0);
		put("passport", passport != null ? passport :"");
		put("cardnumber", cardnumber != null ? cardnumber :""); 
		put("cardpwd", cardpwd != null ? cardpwd :"");
		put("cardamt", cardamt != null ? cardamt :"");
		put("outorderid", outorderid != null ? outorderid :"");
		put("pext", pext != null ? pext :"");
		put("debug", debug != null ? debug :"");
		// As in the first constructor, only sign is lowercased, using the default locale.
		put("sign", sign != null ? sign.toLowerCase(): "");
	}

	@Override
	protected void initMap() {
		
	}


}
