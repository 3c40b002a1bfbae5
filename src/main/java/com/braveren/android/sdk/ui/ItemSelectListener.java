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

    if (SdkConstants.payTypes[0].equals(pyName)) {
      RechargeSelectActivity.access$4600(this.activity, 0);
    }
    if (SdkConstants.payTypes[1].equals(pyName)) {
      RechargeSelectActivity.access$4600(this.activity, 1);
    }
    if (SdkConstants.payTypes[2].equals(pyName)) {
      RechargeSelectActivity.access$4600(this.activity, 2);
    }
    if (SdkConstants.payTypes[3].equals(pyName)) {
      RechargeSelectActivity.access$4600(this.activity, 3);
    }
    if (SdkConstants.payTypes[4].equals(pyName)) {
      RechargeSelectActivity.access$4600(this.activity, 4);
    }
    if (SdkConstants.payTypes[5].equals(pyName)) {
      RechargeSelectActivity.access$4600(this.activity, 5);
    }
    if (SdkConstants.payTypes[6].equals(pyName)) {
      RechargeSelectActivity.access$4600(this.activity, 6);
    }
    if (SdkConstants.payTypes[7].equals(pyName)) {
      RechargeSelectActivity.access$4600(this.activity, 7);
    }
  }
}
