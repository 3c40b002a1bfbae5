/*
 * Routes a click on the back view to the activity's onBackPressed, so it acts like the system back
 * key.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class RechargeBackClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeBackClickListener(RechargeActivity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    /**
     * 点击时执行返回操作
     */
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
