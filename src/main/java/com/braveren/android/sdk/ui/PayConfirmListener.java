/*
 * Confirm button of the payment dialog; it reaches the recharge activity through the pay button
 * listener and starts payment.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class PayConfirmListener
  implements DialogInterface.OnClickListener
{
  final PayClickListener listener;

  PayConfirmListener(PayClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.listener.activity.pay();
  }
}
