package com.braveren.android.sdk.page;

import android.widget.LinearLayout;

import com.braveren.android.sdk.ui.PersonActivity;

// TEMPORARY shell so that the SDK core compiles; the user-centre work replaces it.
public class ForumPage extends LinearLayout {
	public ForumPage(PersonActivity activity, String passport, Integer uid, String dsid, String appVersion,
			String partner, String pext, String referer, Integer gameid) {
		super(activity);
	}

	public boolean handleBack() {
		return false;
	}
}
