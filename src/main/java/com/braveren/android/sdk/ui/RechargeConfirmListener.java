/*
 * Acknowledgement button after a successful card recharge: finishes the tracked SDK screens and
 * reports success with user data stamped with the server time from the reply.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.task.SdkTaskManager;
import com.braveren.android.sdk.model.UserData;
import com.braveren.android.sdk.util.AccountManager;

class RechargeConfirmListener
  implements DialogInterface.OnClickListener
{
  final RechargeResultCallback callback;
  private final int time;

  RechargeConfirmListener(RechargeResultCallback callback, int time)
  {
    this.callback = callback;
    // time is the value from the verified reply, captured when the dialog was built.
    this.time = time;
  }

  @Override
  public void onClick(DialogInterface dialog, int whichButton)
  {
    SdkTaskManager.getInstance().finishAll();
    if (this.callback.activity.rechargeCallBack != null)
    {
      UserData userData = _37WanPayManager.getInstance().getUserData();
      if (userData == null) {
        userData = AccountManager.loadUserData();
      }
      // The time is set only when user data was found; a null userData is still passed to
      // rechargeSuccess.
      if (userData != null) {
        userData.setTime(this.time);
      }
      this.callback.activity.rechargeCallBack.rechargeSuccess(userData);
    }
  }
}
