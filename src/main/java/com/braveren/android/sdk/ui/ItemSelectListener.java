package com.braveren.android.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.braveren.android.sdk.util.SdkConstants;

class ItemSelectListener
  implements AdapterView.OnItemClickListener
{
  final RechargeSelectActivity activity;

  ItemSelectListener(RechargeSelectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    String pyName = (String)RechargeSelectActivity.paymentTypes.get(position);

    if (SdkConstants.PAY_TYPE_NAMES[0].equals(pyName)) {
      this.activity.selectPayType(0);
    }
    if (SdkConstants.PAY_TYPE_NAMES[1].equals(pyName)) {
      this.activity.selectPayType(1);
    }
    if (SdkConstants.PAY_TYPE_NAMES[2].equals(pyName)) {
      this.activity.selectPayType(2);
    }
    if (SdkConstants.PAY_TYPE_NAMES[3].equals(pyName)) {
      this.activity.selectPayType(3);
    }
    if (SdkConstants.PAY_TYPE_NAMES[4].equals(pyName)) {
      this.activity.selectPayType(4);
    }
    if (SdkConstants.PAY_TYPE_NAMES[5].equals(pyName)) {
      this.activity.selectPayType(5);
    }
    if (SdkConstants.PAY_TYPE_NAMES[6].equals(pyName)) {
      this.activity.selectPayType(6);
    }
    if (SdkConstants.PAY_TYPE_NAMES[7].equals(pyName)) {
      this.activity.selectPayType(7);
    }
  }
}
