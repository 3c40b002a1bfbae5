// Stands in for the payment app's client library (outside code): instead of handing the order to
// the payment app, it posts the app's result string for the order to the handler, unpaid (the user
// left the payment app) unless a test's own call to setPaid(true) makes the payments paid.
package com.braveren.android.sdk.alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {
	private static boolean paid;

	/** For tests only: whether the payments that follow are paid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** The result comes to handler as message what: resultStatus 9000 paid, 6001 left unpaid. */
	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		String result = paid ? "resultStatus={9000};memo={支付成功};result={" + orderInfo + "}"
				: "resultStatus={6001};memo={用户中途取消};result={}";
		handler.obtainMessage(what, result).sendToTarget();
		return true;
	}
}
