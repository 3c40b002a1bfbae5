/*
 * Runs when the success dialog's button is clicked. It calls finishAll on the task manager, then,
 * if a callback is set, reports success with the manager's user data, or with the stored user data
 * when the manager has none.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.model.UserData;
import com.braveren.android.sdk.task.SdkTaskManager;
import com.braveren.android.sdk.util.AccountManager;

class RechargeSuccessListener implements DialogInterface.OnClickListener {
    final RechargePayResultHandler handler;

    RechargeSuccessListener(RechargePayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SdkTaskManager.getInstance().finishAll();
        // 通知回调
        if (handler.activity.callback != null) {
            UserData userData = _37WanPayManager.getInstance().getUserData();
            if (userData == null) {
                userData = AccountManager.loadUserData();
            }
            handler.activity.callback.rechargeSuccess(userData);
        }
    }
}
