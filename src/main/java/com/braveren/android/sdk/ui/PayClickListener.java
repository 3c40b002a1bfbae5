/*
 * Handles the pay button: prepares the recharge, then asks the user to confirm the amount before
 * PayConfirmListener starts payment.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.util.CommonUtil;

class PayClickListener
  implements View.OnClickListener
{
  final RechargeByQuotaActivity activity;

  PayClickListener(RechargeByQuotaActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.prepareRecharge(this.activity);

    String msg = "充值金额:" + this.activity.amount + "元";
    // Types 0 and 1 share a longer message that adds balance advice and per-transaction, daily and
    // monthly limits; other types keep the plain amount text.
    switch (this.activity.payType)
    {
    case 1:
    case 0:
      msg = "充值金额：" + this.activity.amount + "元, " + "请确认您的支付宝余额大于充值金额,否则请您先充值到余额宝！" + "储蓄卡或信用卡支付，单笔限额500元，每日限额500元，每月限额500元";
    }

    CommonUtil.showDialog(this.activity, "确认支付", msg, this.activity.dialogStyle, new PayConfirmListener(this), null, true);
  }
}
