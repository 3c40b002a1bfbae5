/*
 * Handles the server's reply to an order request from the recharge-by-quota screen. A usable reply
 * must carry an order whose signature matches an MD5 of order id, time and app key; then the user
 * data gets the server time and is saved, and the order info goes to MobileSecurePayer with the
 * activity's handler, which later receives the pay result. Transport failures, other codes,
 * signature mismatches and malformed JSON each end in rechargeFaile on the activity's callback
 * when one is set.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.alipay.MobileSecurePayer;
import com.braveren.android.sdk.model.UserData;
import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

class PayCallback
  implements ActiveCallBack
{
  final RechargeByQuotaActivity activity;

  PayCallback(RechargeByQuotaActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object response)
  {
    // The response is cast without a check, so onSuccess expects a JSONObject; any other type
    // throws ClassCastException.
    handlePayResponse((JSONObject)response);
  }

  @Override
  public void onFailure(String errMsg)
  {
    this.activity.hideLoading();
    SdkLogger.log("RechargeByQuotaActivity", errMsg);
    if (this.activity.rechargeCallBack != null)
      this.activity.rechargeCallBack.rechargeFaile(errMsg);
  }

  public void handlePayResponse(JSONObject response)
  {
    try
    {
      // Loading is hidden first, so every branch below, including the JSON error path, leaves the
      // screen unblocked.
      this.activity.hideLoading();

      // Codes 24 and 1 both count as a created order; a null response or any other code goes to
      // the failure branch.
      if ((response != null) && ((response.getInt("code") == 24) || (response.getInt("code") == 1)))
      {
        // A missing data object or key throws JSONException and ends in the catch at the bottom.
        String orderId = response.getJSONObject("data").getString("orderid");
        int time = response.getJSONObject("data").getInt("time");
        String orderInfo = response.getJSONObject("data").getString("orderinfo");
        String sign = response.getJSONObject("data").getString("sign");
        // the server signs orderid + time + app key
        String mMd5Result = CommonUtil.md5(orderId + time + _37WanPayManager.getInstance().getAppkey());
        if (sign.equals(mMd5Result))
          try {
            // The in-memory user data is preferred and the stored copy is loaded only when none is
            // held; if both are null, null is passed to saveUserData.
            UserData ud = _37WanPayManager.getInstance().getUserData();
            if (ud == null) {
              ud = AccountManager.loadUserData();
            }
            if (ud != null) {
              ud.setTime(time);
            }
            AccountManager.saveUserData(ud);

            MobileSecurePayer msp = new MobileSecurePayer();
            boolean bRet = msp.pay(orderInfo, this.activity.handler, 1, this.activity);
            // Only when pay returns true is the old progress dialog replaced by a "paying" one
            // kept in the activity's progressDialog field.
            if (bRet) {
              this.activity.dismissProgress();
              this.activity.progressDialog = CommonUtil.showProgressDialog(this.activity, null, "正在支付", false, true);
            }
          }
          catch (Exception e) {
            // Any exception while saving user data or starting the payer is reported as a generic
            // payment failure.
            CommonUtil.showToast(this.activity, "支付失败");
            if (this.activity.rechargeCallBack != null)
              this.activity.rechargeCallBack.rechargeFaile("支付失败");
          }
        else {
          SdkLogger.log("RechargeByQuotaActivity", "签名错误!!！");
          if (this.activity.rechargeCallBack != null) {
            this.activity.rechargeCallBack.rechargeFaile("签名错误!!！");
          }
        }

      }
      else
      {
        // A null response has no msg field, so a fixed failure text is used instead.
        String msg = (response == null) ? "支付失败" : response.getString("msg");
        CommonUtil.showToast(this.activity.getApplicationContext(), msg);
        SdkLogger.log("RechargeByQuotaActivity", msg);
        if (this.activity.rechargeCallBack != null)
          this.activity.rechargeCallBack.rechargeFaile(msg);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      SdkLogger.log("RechargeByQuotaActivity", "JSONException");
      if (this.activity.rechargeCallBack != null)
        this.activity.rechargeCallBack.rechargeFaile("JSONException");
    }
  }
}
