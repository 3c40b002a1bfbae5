/*
 * Caches the label view of one row in the recharge amount adapter's list.
 */
package com.braveren.android.sdk.ui;

import android.widget.TextView;

class ViewHolder
{
  TextView label;
  final RechargeMoneyAdapter adapter;

  ViewHolder(RechargeMoneyAdapter adapter)
  {
    this.adapter = adapter;
  }
}
