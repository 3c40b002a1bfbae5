/*
 * Opens the personal-centre screen from the recharge activity, tagging the intent with an
 * intent_type extra of "intent_sq" for PersonActivity.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.view.View;

class PersonCenterClickListener
  implements View.OnClickListener
{
  final RechargeByQuotaActivity activity;

  PersonCenterClickListener(RechargeByQuotaActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent newIntent = new Intent(this.activity, PersonActivity.class);
    newIntent.putExtra("intent_type", "intent_sq");
    this.activity.startActivity(newIntent);
  }
}
