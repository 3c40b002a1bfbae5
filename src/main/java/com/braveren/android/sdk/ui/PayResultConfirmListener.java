/*
 * Acknowledgement button of the payment-success dialog: it finishes the tracked SDK screens and
 * reports success with the current user data.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.task.SdkTaskManager;
import com.braveren.android.sdk.model.UserData;
import com.braveren.android.sdk.util.AccountManager;

class PayResultConfirmListener
  implements DialogInterface.OnClickListener
{
  final PayResultHandler handler;

  PayResultConfirmListener(PayResultHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int whichButton)
  {
    // Screens are finished before the callback runs, so the success report arrives with the SDK
    // screens already closing.
    SdkTaskManager.getInstance().finishAll();
    if (this.handler.activity.rechargeCallBack != null) {
      // In-memory user data is preferred, falling back to the stored copy; either may be null and
      // is passed on as is.
      UserData userData = _37WanPayManager.getInstance().getUserData();
      if (userData == null) {
        userData = AccountManager.loadUserData();
      }
      this.handler.activity.rechargeCallBack.rechargeSuccess(userData);
    }
  }
}
