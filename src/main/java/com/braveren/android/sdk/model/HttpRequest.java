/*
 * Groups the target URL, Android context, parameter map and callback of one request into public
 * fields set by the constructor.
 */
package com.braveren.android.sdk.model;

import android.content.Context;

import java.util.HashMap;

import com.braveren.android.sdk.callback.Callback;

public class HttpRequest {
	
	public String url;
	public Context context;
	public HashMap params;
	public Callback callback;

	public HttpRequest(String url, Context context, HashMap params, Callback callback){
		this.url = url;
		this.context = context;
		this.params = params;
		this.callback = callback;
	}

}
