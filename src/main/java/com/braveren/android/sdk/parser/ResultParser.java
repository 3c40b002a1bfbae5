package com.braveren.android.sdk.parser;

import org.json.JSONObject;

import com.braveren.android.sdk.callback.Callback;

/**
 * Server answers are JSON objects: code, msg and data.
 */
public class ResultParser implements Callback {

	@Override
	public Object parse(String response) throws Exception {
		// Throws JSONException when the answer is not a JSON object.
		return new JSONObject(response);
	}
}
