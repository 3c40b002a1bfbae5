package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class PayConfirmListener
  implements DialogInterface.OnClickListener
{
  final PayClickListener outer;

  PayConfirmListener(PayClickListener outer)
  {
    this.outer = outer;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.outer.activity.pay();
  }
}
