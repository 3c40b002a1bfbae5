/*
 * Parses the server's coin info for the recharge screen: the coin name and ratio are stored on the
 * activity and the coin display is refreshed for the current amount.
 */
package com.braveren.android.sdk.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.SdkLogger;

class QuotaInfoCallback
  implements ActiveCallBack
{
  final RechargeByQuotaActivity activity;

  QuotaInfoCallback(RechargeByQuotaActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object response)
  {
    parseQuotaResponse((JSONObject)response);
  }

  /**
   * Failures are ignored, leaving coinName and ratio at whatever values the activity already
   * holds.
   */
  @Override
  public void onFailure(String errMsg)
  {
  }

  public void parseQuotaResponse(JSONObject response)
  {
    try
    {
      if ((response != null) && (response.getInt("code") == 1))
      {
        this.activity.coinName = response.getJSONObject("data").getString("coin_name");
        this.activity.ratio = response.getJSONObject("data").getInt("ratio");

        this.activity.updateCoinInfo(this.activity.amount);
      }
      else
      {
        // For a code other than 1 the message is read from data.msg; if that is absent a
        // JSONException is thrown and logged below.
        SdkLogger.log("RechargeByQuotaActivity", (response == null) ? "null" : response.getJSONObject("data").getString("msg"));
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      SdkLogger.log("RechargeByQuotaActivity", "JSONException");
    }
  }
}
