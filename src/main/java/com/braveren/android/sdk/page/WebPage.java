package com.braveren.android.sdk.page;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.braveren.android.sdk.util.HttpRequester;

/**
 * A page of the SDK server for the account, in a WebView that also follows the page's links. The
 * account's and the game's values go in the page's query.
 */
public abstract class WebPage extends LinearLayout {
	public final WebView webView;

	WebPage(Context context, String path, String passport, Integer uid, String dsid, String appVersion,
			String partner, String pext, String referer, Integer gameid) {
		super(context);
		webView = new WebView(context);
		// Without its own client, a WebView hands links to another app; this keeps them inside the
		// page.
		webView.setWebViewClient(new WebViewClient());
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// uid and gameid go through String.valueOf, so a null sends the text "null". Uri.Builder
		// encodes each value.
		webView.loadUrl(Uri.parse(HttpRequester.serverUrl("https://api.sdk.example/sdk/" + path)).buildUpon()
				.appendQueryParameter("passport", passport).appendQueryParameter("uid", String.valueOf(uid))
				.appendQueryParameter("dsid", dsid).appendQueryParameter("version", appVersion)
				.appendQueryParameter("partner", partner).appendQueryParameter("pext", pext)
				.appendQueryParameter("referer", referer).appendQueryParameter("gameid", String.valueOf(gameid))
				.build().toString());
	}

	/** Steps back in the page's history; false when there is no earlier page. */
	public boolean handleBack() {
		// Lets the back key walk back through the page history before leaving the page.
		if (!webView.canGoBack()) {
			return false;
		}
		webView.goBack();
		return true;
	}
}
