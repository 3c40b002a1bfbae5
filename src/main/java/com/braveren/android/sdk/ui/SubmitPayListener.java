/*
 * Confirm-button handler of the pay dialog; it reaches the activity through the
 * PayButtonClickListener that created it and calls submitPay.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class SubmitPayListener implements DialogInterface.OnClickListener {
    final PayButtonClickListener listener;

    SubmitPayListener(PayButtonClickListener payClickListener) {
        this.listener = payClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.submitPay();
    }
}
