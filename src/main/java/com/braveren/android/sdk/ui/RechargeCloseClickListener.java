/*
 * Click handler for the pay-type selection screen's close button; it only finishes that activity.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

/**
 * The selection screen's close button.
 */
class RechargeCloseClickListener implements View.OnClickListener {
	final RechargeSelectActivity activity;

	RechargeCloseClickListener(RechargeSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
