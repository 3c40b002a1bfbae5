package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnClickListener {
    final PayButtonClickListener listener;

    PayCancelListener(PayButtonClickListener payClickListener) {
        this.listener = payClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.submitPay();
    }
}
