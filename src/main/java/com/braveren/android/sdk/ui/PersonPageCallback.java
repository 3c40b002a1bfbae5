/*
 * Builds and sends the user centre's account requests. Each request method first calls prepare,
 * which refills the shared fields with a fresh time, the device number, the activity's passport
 * and an MD5 sign. It then packs those fields with its own inputs into a request object, which
 * send posts through HttpRequester. The caller's callback gets the answer after ResultParser has
 * parsed it. Saving the password and going back do no network work and just pass through to the
 * activity.
 */
package com.braveren.android.sdk.ui;

import java.util.HashMap;

import com.braveren.android.sdk.model.CheckPhoneRequest;
import com.braveren.android.sdk.model.GetCodeRequest;
import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.model.ModifyPasswordRequest;
import com.braveren.android.sdk.model.VerifyCodeRequest;
import com.braveren.android.sdk.page.PageCallback;
import com.braveren.android.sdk.parser.ResultParser;
import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.DeviceInfoHelper;
import com.braveren.android.sdk.util.HttpRequester;

/**
 * Sends the user centre pages' requests for the account shown, signed like the login, and takes
 * what the pages report back to the activity.
 */
class PersonPageCallback implements PageCallback {
	/**
	 * The phone check, the code request and the code verification all post here, so only the
	 * request object each sends tells them apart.
	 */
	private static final String PHONE_URL = "https://api.sdk.example/sdk/user/phone.php";
	final PersonActivity activity;
	private _37WanPayManager manager;
	/**
	 * Seconds from CommonUtil.getNonce; the same value is both sent and hashed into the sign, so
	 * the two match for one request.
	 */
	private int time;
	private String deviceno;
	private String passport;
	private String sign;

	PersonPageCallback(PersonActivity activity) {
		this.activity = activity;
	}

	/** The values each request carries, made anew for each. */
	private void prepare() {
		manager = _37WanPayManager.getInstance();
		time = CommonUtil.getNonce();
		deviceno = DeviceInfoHelper.getInstance().getDeviceId(activity);
		passport = activity.getPassportOrEmpty();
		// The pieces are joined with no separators in this fixed order, ending with the app key,
		// which goes into the hash but is not passed to any request object below.
		sign = CommonUtil.md5(manager.getGameid() + deviceno + manager.getPartner() + manager.getReferer()
				+ passport + time + manager.getAppkey());
	}

	private void send(String url, HashMap params, ActiveCallBack answer) {
		HttpRequester.request(activity, new HttpRequest(url, activity, params, new ResultParser()), answer);
	}

	@Override
	public void modifyPassword(String oldPassword, String newPassword, ActiveCallBack answer) {
		// prepare must run first, because the argument list below reads the fields it sets.
		prepare();
		send("https://api.sdk.example/sdk/user/modify_password.php", new ModifyPasswordRequest(manager.getGameid(),
				deviceno, manager.getPartner(), manager.getReferer(), passport, oldPassword, newPassword, time,
				CommonUtil.getVersionName(), sign), answer);
	}

	@Override
	public void checkPhone(ActiveCallBack answer) {
		prepare();
		send(PHONE_URL, new CheckPhoneRequest(activity.getUidOrNull(), CommonUtil.getVersionName(), manager.getDsid(),
				manager.getGameid(), sign, time, deviceno, manager.getPartner(), manager.getPext(),
				manager.getReferer(), passport), answer);
	}

	@Override
	public void getCode(String phone, ActiveCallBack answer) {
		prepare();
		send(PHONE_URL, new GetCodeRequest(activity.getUidOrNull(), CommonUtil.getVersionName(), manager.getDsid(),
				manager.getGameid(), sign, time, deviceno, manager.getPartner(), manager.getPext(),
				manager.getReferer(), passport, phone), answer);
	}

	@Override
	public void verifyCode(String code, ActiveCallBack answer) {
		prepare();
		send(PHONE_URL, new VerifyCodeRequest(activity.getUidOrNull(), CommonUtil.getVersionName(), manager.getDsid(),
				manager.getGameid(), sign, time, deviceno, manager.getPartner(), manager.getPext(),
				manager.getReferer(), passport, code), answer);
	}

	@Override
	public void savePassword(String password) {
		activity.savePassword(password);
	}

	@Override
	public void goBack() {
		activity.goBack();
	}
}
