package com.braveren.android.sdk.util;

/**
 * The answer to one HttpRequester request, delivered on the main thread.
 */
public interface ActiveCallBack {

	/**
	 * The result's type depends on the request's parser. The recharge screens cast it to
	 * JSONObject.
	 */
	void onSuccess(Object result);

	void onFailure(String message);
}
