/*
 * Holds the arguments of a verification code request, including the phone number, in fields and
 * copies them into the map with the action fixed to getcode. A null number becomes 0 and a null
 * string becomes empty.
 */
package com.braveren.android.sdk.model;

@SuppressWarnings("serial")
public class GetCodeRequest extends BaseParams {
	
	private Integer     uid;
	private String      debug;
	private String      dsid;
	private Integer     gameid;
	private String      sign;
	private Integer     time;
	private String      deviceno;
	private String      partner;
	private String      pext;
	private String      referer;
	private String      passport;
	private String      phone;

	public GetCodeRequest(Integer uid, String debug, String dsid, Integer gameid,
			String sign,Integer time, String deviceno, String partner, 
			String pext, String referer, String passport,String phone) {
		super("");
		this.uid = uid;
		this.debug = debug;
		this.dsid = dsid;
		this.gameid = gameid;
		this.sign = sign;
		this.time = time;
		this.deviceno = deviceno;
		this.partner = partner;
		this.pext = pext;
		this.referer = referer;
		this.passport = passport;
		this.phone = phone;
		// Called last because initMap reads these fields, and before the assignments they are all
		// null.
		initMap();
	}

	@Override
	protected void initMap() {
		put("uid",uid != null ?uid : 0);
		put("debug",debug != null ? debug :"");
		put("dsid",dsid != null ? dsid :"");
		put("gameid",gameid != null ? gameid :0);
		put("sign",sign != null ? sign :"");
		put("time",time != null? time :0);
		put("deviceno",deviceno != null? deviceno :"");
		put("partner",partner != null? partner :"");
		put("pext",pext != null? pext :"");
		put("referer",referer != null? referer :"");
		put("passport",passport != null? passport :"");
		// The action is constant, so every instance of this class asks for getcode whatever the
		// arguments.
		put("action","getcode");
		put("phone",phone != null? phone :"");
	}


}
