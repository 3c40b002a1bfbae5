/*
 * Each call to request starts a new thread that runs post on the address from serverUrl, parses
 * the text with the request's parser, and posts onSuccess or onFailure to the main looper, so
 * callbacks may touch views. Nothing is cached or pooled between calls.
 */
package com.braveren.android.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import com.braveren.android.sdk.model.HttpRequest;

/**
 * Posts a request's parameters as JSON off the main thread, parses the answer with the request's
 * parser and hands the result to the callback on the main thread.
 */
public class HttpRequester {

	public static void request(Context context, final HttpRequest request, final ActiveCallBack callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					// Parsing runs on this worker thread, so a parser exception, like a connection
					// failure or a status other than 200, also ends in onFailure.
					final Object result = request.callback.parse(post(serverUrl(request.url), request.params.toString()));
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					// Each request gets a single callback, either this one or onSuccess.
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure("网络异常: " + e.getMessage());
						}
					});
				}
			}
		}.start();
	}

	private static String post(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading each get ten seconds before a timeout ends the request in
		// onFailure.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		// Any status other than 200 counts as an error, and its body is not read.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			data.write(buffer, 0, n);
		}
		in.close();
		// The bytes are decoded only after all of them have arrived, so a multi-byte character
		// split across two 4096-byte reads still decodes whole.
		return data.toString("UTF-8");
	}

	/**
	 * The system property sdk.server (for example http://127.0.0.1:8080), when set, replaces the
	 * scheme, host and port of a fixed server address.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("sdk.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		URI uri = URI.create(url);
		// An empty property counts as unset, and the fragment is dropped: a path /p with query q=1
		// becomes the property value followed by /p?q=1.
		return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
	}

	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
