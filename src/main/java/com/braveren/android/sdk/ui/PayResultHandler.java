/*
 * Receives the payer's result message on the recharge activity's handler, closes the progress
 * dialog and shows a success or failure dialog. Only message code 1 is acted on; success hands off
 * to PayResultConfirmListener, while failure reports through the activity's recharge callback.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.SdkLogger;

class PayResultHandler extends Handler
{
  final RechargeByQuotaActivity activity;

  PayResultHandler(RechargeByQuotaActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    try
    {
      String result = (String)msg.obj;
      SdkLogger.debug("RechargeByQuotaActivity", result);

      switch (msg.what)
      {
      case 1:
        this.activity.dismissProgress();
        SdkLogger.log("RechargeByQuotaActivity", result);
        try {
          // the status code sits between "resultStatus={" and "};memo="; 9000 means paid
          int begin = result.indexOf("resultStatus=") + "resultStatus={".length();
          int end = result.indexOf("};memo=");
          String resultCode = result.substring(begin, end);
          if (resultCode.equals("9000")) {
            CommonUtil.showDialog(this.activity, "提示", "支付成功,预计到账时间1-10分钟", this.activity.dialogStyle, new PayResultConfirmListener(this), null, false);
          }
          else {
            CommonUtil.showDialog(this.activity, "提示", "支付失败", this.activity.dialogStyle, null, null, false);
            SdkLogger.log("RechargeByQuotaActivity", result);
            if (this.activity.rechargeCallBack != null) {
              this.activity.rechargeCallBack.rechargeFaile("支付失败");
            }
          }
        }
        catch (Exception e) {
          e.printStackTrace();
          SdkLogger.log("RechargeByQuotaActivity", result);
          if (this.activity.rechargeCallBack != null) {
            this.activity.rechargeCallBack.rechargeFaile("支付失败");
          }
        }
      }
      // The outer catch prints any exception from handling this message instead of letting it
      // propagate to the looper.
      super.handleMessage(msg);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
