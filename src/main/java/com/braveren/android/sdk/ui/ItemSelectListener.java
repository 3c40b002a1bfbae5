/*
 * Maps a tapped row in the payment-type list to a numeric recharge type and starts that recharge
 * on the selection activity.
 */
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
    // The row position indexes the activity's static paymentTypes list, so the list shown must be
    // that same list in the same order.
    String typeName = (String)RechargeSelectActivity.paymentTypes.get(position);

    // Each of the eight payTypes entries is compared by name and its index is passed on, so a row
    // named like payTypes[3] starts type 3. The checks are not exclusive: duplicate names in
    // payTypes would start more than one recharge, and a name found nowhere in payTypes starts
    // none.
    if (SdkConstants.payTypes[0].equals(typeName)) {
      this.activity.startRecharge(0);
    }
    if (SdkConstants.payTypes[1].equals(typeName)) {
      this.activity.startRecharge(1);
    }
    if (SdkConstants.payTypes[2].equals(typeName)) {
      this.activity.startRecharge(2);
    }
    if (SdkConstants.payTypes[3].equals(typeName)) {
      this.activity.startRecharge(3);
    }
    if (SdkConstants.payTypes[4].equals(typeName)) {
      this.activity.startRecharge(4);
    }
    if (SdkConstants.payTypes[5].equals(typeName)) {
      this.activity.startRecharge(5);
    }
    if (SdkConstants.payTypes[6].equals(typeName)) {
      this.activity.startRecharge(6);
    }
    if (SdkConstants.payTypes[7].equals(typeName)) {
      this.activity.startRecharge(7);
    }
  }
}
