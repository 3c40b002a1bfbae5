package com.braveren.android.sdk.callback;

/**
 * Turns a server answer into the object the request's ActiveCallBack receives.
 */
public interface Callback {

	/**
	 * May throw when the response is not in the expected form.
	 */
	Object parse(String response) throws Exception;
}
