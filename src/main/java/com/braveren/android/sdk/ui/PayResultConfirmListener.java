package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.task.SdkTaskManager;
import com.braveren.android.sdk.model.UserData;
import com.braveren.android.sdk.util.AccountManager;

class PayResultConfirmListener
  implements DialogInterface.OnClickListener
{
  final PayResultHandler outer;

  PayResultConfirmListener(PayResultHandler outer)
  {
    this.outer = outer;
  }

  @Override
  public void onClick(DialogInterface dialog, int whichButton)
  {
    SdkTaskManager.getInstance().finishAll();
    if (this.outer.activity.rechargeCallBack != null) {
      UserData userData = _37WanPayManager.getInstance().getUserData();
      if (userData == null) {
        userData = AccountManager.loadUserData();
      }
      this.outer.activity.rechargeCallBack.rechargeSuccess(userData);
    }
  }
}
