/*
 * Back button on the recharge type selection screen; it runs the activity's normal back
 * navigation.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class SelectBackClickListener
  implements View.OnClickListener
{
  final RechargeSelectActivity activity;

  SelectBackClickListener(RechargeSelectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.onBackPressed();
  }
}
