/*
 * Click handler that closes the dialog currently held in the recharge activity's shared dialog
 * field.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final RechargeByQuotaActivity activity;

  DismissClickListener(RechargeByQuotaActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.dialog.dismiss();
  }
}
