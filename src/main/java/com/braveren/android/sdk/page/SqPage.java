package com.braveren.android.sdk.page;

import android.content.Context;

/** The account's page on the SDK server (the user centre on the web). */
public class SqPage extends WebPage {
	public SqPage(Context context, String passport, Integer uid, String dsid, String appVersion,
			String partner, String pext, String referer, Integer gameid) {
		// Same query as ForumPage; only the path differs.
		super(context, "sq/index.php", passport, uid, dsid, appVersion, partner, pext, referer, gameid);
	}
}
