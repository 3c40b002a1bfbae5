/*
 * Handles the server's reply to a card recharge sent from the recharge-by-quota screen. A reply
 * with code 1 or 24 and a signature equal to the MD5 of order id, time and app key shows an
 * arrival-time notice whose button hands off to RechargeConfirmListener. Codes 19, 20 and 26 get a
 * busy-system toast, anything else a generic failure toast, and every failure goes to the
 * activity's recharge callback when set.
 */
package com.braveren.android.sdk.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.SdkLogger;

class RechargeResultCallback
  implements ActiveCallBack
{
  final RechargeByQuotaActivity activity;

  RechargeResultCallback(RechargeByQuotaActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object response)
  {
    handleRechargeResponse((JSONObject)response);
  }

  @Override
  public void onFailure(String errMsg)
  {
    // Transport failures hide loading and pass the message straight on, with no toast.
    this.activity.hideLoading();
    SdkLogger.log("RechargeByQuotaActivity", errMsg);
    if (this.activity.rechargeCallBack != null) {
      this.activity.rechargeCallBack.rechargeFaile(errMsg);
    }
  }

  public void handleRechargeResponse(JSONObject response)
  {
    try
    {
      // Hidden first so every outcome, including malformed JSON, clears the loading state.
      this.activity.hideLoading();
      if ((response != null) && ((response.getInt("code") == 24) || (response.getInt("code") == 1)))
      {
        String orderid = response.getJSONObject("data").getString("orderid");
        int time = response.getJSONObject("data").getInt("time");
        String sign = response.getJSONObject("data").getString("sign");
        // the server signs orderid + time + app key
        String mMd5Result = CommonUtil.md5(orderid + time + _37WanPayManager.getInstance().getAppkey());
        // On a signature mismatch only a log entry and the callback happen; the user gets no toast
        // or dialog.
        if (sign.equals(mMd5Result))
          CommonUtil.showDialog(this.activity, "提示", "预计时间1-10分钟到账", this.activity.dialogStyle, new RechargeConfirmListener(this, time), null, false);
        else {
          SdkLogger.log("RechargeByQuotaActivity", "签名错误!!！");
          if (this.activity.rechargeCallBack != null)
            this.activity.rechargeCallBack.rechargeFaile("签名错误!!！");
        }
      }
      else if ((response != null) && ((response.getInt("code") == 19) || (response.getInt("code") == 20) || (response.getInt("code") == 26)))
      {
        CommonUtil.showToast(this.activity, "系统故障或繁忙，请稍后再试");
        String msg = response.getString("msg");
        if (this.activity.rechargeCallBack != null)
          this.activity.rechargeCallBack.rechargeFaile(msg);
      }
      else
      {
        CommonUtil.showToast(this.activity, "充值失败，请稍后再试");
        // With a null response the fixed text is also the callback message.
        String msg = (response == null) ? "充值失败，请稍后再试" : response.getString("msg");
        SdkLogger.log("RechargeByQuotaActivity", msg);
        if (this.activity.rechargeCallBack != null)
          this.activity.rechargeCallBack.rechargeFaile(msg);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      CommonUtil.showToast(this.activity, "充值失败，请稍后再试");
      SdkLogger.log("RechargeByQuotaActivity", "JSONException");
      if (this.activity.rechargeCallBack != null)
        this.activity.rechargeCallBack.rechargeFaile("JSONException");
    }
  }
}
