package com.braveren.android.sdk.page;

import android.content.Context;

/** The game's forum on the SDK server, for the account. */
public class ForumPage extends WebPage {
	public ForumPage(Context context, String passport, Integer uid, String dsid, String appVersion,
			String partner, String pext, String referer, Integer gameid) {
		// The path is relative to the sdk/ folder that WebPage prefixes.
		super(context, "bbs/index.php", passport, uid, dsid, appVersion, partner, pext, referer, gameid);
	}
}
