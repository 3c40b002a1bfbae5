/*
 * Provides one shared helper instance and, on a pay request, shows a localized system message and
 * sends a request segment to the account center carrying the current account's server id.
 */
package com.galvoria.loong.baidu;

import android.app.Activity;
import android.content.Intent;

import com.talritia.dntg.cgwan.R;
import com.talritia.loong.ui.MessageDialogue;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.common.Utilities;
import com.galvoria.loong.net.UWAPSegment;

import java.io.IOException;

public class BaiduDuoKuHelper {
	
	public  Activity context;
	public static BaiduDuoKuHelper instance;// 百度多酷
	private final String appId = "YOUR_APP_ID";
	private final String appKey = "YOUR_APP_KEY";
	private final String appSecret = "YOUR_APP_SECRET";
	public static boolean isEntergame = false;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static BaiduDuoKuHelper getInstance() {
		if (instance == null) {
			instance = new BaiduDuoKuHelper();
		}
		return instance;
	}

	public void init(final Activity ac) {
	}

	private void setDkSuspendWindowCallBack() {
	}

	public void login() {
	}

	public Intent getLoginIntent() {
		return null;
	}

	private void requestLogin( String uid, String session) {
	}

	public void reLogin() {
	}

	public void logout() {
	}

	public void pay(String orderid, int amount) {
	}

	/**
	 * Opens the dialog before sending, so the message appears even if sending fails.
	 */
	public void requestPay() {
		String msg = Utilities
				.getLocalizeString(R.string.FrmVIPUI_openMsg);
		MessageDialogue.openSystemMsg("", msg, null);
		UWAPSegment seg = new UWAPSegment((byte) 16,
				(byte) 13);
		seg.dstId = CommonData.accountCenterId;
		// If writing the server id throws, the stack trace is printed and the segment is still
		// sent without the id.
		try {
			seg.writeInt(CommonData.account.serverId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Utilities.sendRequest(seg);
	}

	public void openUserCenter() {
	}

	public void Cancellation() {
	}
}
