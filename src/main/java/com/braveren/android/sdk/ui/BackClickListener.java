/*
 * Click handler that sends a button press on the recharge-by-quota screen through the activity's
 * normal back navigation.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final RechargeByQuotaActivity activity;

  BackClickListener(RechargeByQuotaActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.onBackPressed();
  }
}
