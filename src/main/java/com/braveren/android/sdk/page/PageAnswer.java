package com.braveren.android.sdk.page;

import android.view.View;

import org.json.JSONObject;

import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.CommonUtil;

/**
 * A server answer to a page: an answer with code 1 goes to done; any other answer's message, or the
 * network error, is shown.
 */
abstract class PageAnswer implements ActiveCallBack {
	private final View page;

	PageAnswer(View page) {
		this.page = page;
	}

	abstract void done(JSONObject answer);

	@Override
	public void onSuccess(Object result) {
		JSONObject answer = (JSONObject) result;
		// A missing code reads as 0 and counts as a failure.
		if (answer.optInt("code") == 1) {
			done(answer);
		} else {
			// Server refusals and network errors end in the same toast.
			onFailure(answer.optString("msg"));
		}
	}

	@Override
	public void onFailure(String message) {
		CommonUtil.showToast(page.getContext(), message);
	}
}
