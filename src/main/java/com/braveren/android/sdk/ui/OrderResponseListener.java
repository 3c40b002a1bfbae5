/*
 * Receives the order-placement reply, checks it, and either starts the payment or reports failure
 * to the activity's callback. A reply is accepted when code is 24 or 1 and the data's sign equals
 * an MD5 of orderid, time and the app key. The order time is then saved on the user data, and the
 * payer is started with the activity's payResultHandler, which later gets the payment result.
 * Every failure path calls rechargeFaile only when a callback is set.
 */
package com.braveren.android.sdk.ui;


import com.braveren.android.sdk.alipay.MobileSecurePayer;
import com.braveren.android.sdk.model.UserData;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单请求的回调监听器
 */
class OrderResponseListener implements ActiveCallBack {
    // 充值窗口
    final RechargeActivity activity;

    OrderResponseListener(RechargeActivity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public void onSuccess(Object result) {
        // Casts without a check, so the callback must deliver a JSONObject here.
        handleOrderResponse((JSONObject) result);
    }

    @Override
    public void onFailure(String message) {
        activity.hideLoading();
        SdkLogger.error("RechargeActivity", message);

        // 通知回调
        if (activity.callback != null) {
            // Transport failures report a fixed "error" text; the detailed message goes only to
            // the log.
            activity.callback.rechargeFaile("error");
        }
    }

    /**
     * 处理下单返回结果
     *
     * @param result 下单返回结果
     */
    public void handleOrderResponse(JSONObject result) {
        try {
            // Hidden first so the loading indicator is dismissed before any of the branches below
            // run.
            activity.hideLoading();

            // 请求下订单成功
            if (result != null
                    && (result.getInt("code") == 24 || result.getInt("code") == 1)) {
                // 返回的订单号
                String orderid = result.getJSONObject("data").getString("orderid");
                // 返回的订单时间
                int time = result.getJSONObject("data").getInt("time");
                // 返回的订单信息
                String orderinfo = result.getJSONObject("data").getString("orderinfo");
                // 返回的签名，用于校验下单参数
                String sign = result.getJSONObject("data").getString("sign");
                // The expected sign is the MD5 of the plain concatenation. For example, orderid
                // "A1", time 100 and app key "k" hash the string "A1100k".
                String signNative = CommonUtil.md5(orderid + time + _37WanPayManager.getInstance().getAppkey());

                // 签名校验成功之后，拉起支付
                if (sign.equals(signNative)) {
                    // 拉起支付宝快捷支付
                    try {
                        UserData userData = _37WanPayManager.getInstance().getUserData();
                        if (userData == null) {
                            // Falls back to stored user data when the manager holds none, so the
                            // order time can still be recorded.
                            userData = AccountManager.loadUserData();
                        }

                        if (userData != null) {
                            userData.setTime(time);
                        }
                        AccountManager.saveUserData(userData);
                        MobileSecurePayer alipay = new MobileSecurePayer();
                        boolean bRet = alipay.pay(orderinfo, activity.payResultHandler, 1, activity);
                        // Only a started payment updates the pay state and shows the progress
                        // dialog; a false return changes nothing on screen and sends no callback.
                        if (bRet) {
                            activity.updatePayState();
                            //进入加载进度条显示
                            activity.loadingDialog = CommonUtil.showProgressDialog(activity, null,
                                    "正在支付", false, true);
                        }
                    } catch (Exception ex) {
                        CommonUtil.showToast(activity, "支付失败");
                        // 通知回调
                        if (activity.callback != null) {
                            activity.callback.rechargeFaile("支付失败");
                        }
                    }
                } else {
                    SdkLogger.error("RechargeActivity", "签名错误!!！");
                    // 通知回调
                    if (activity.callback != null) {
                        activity.callback.rechargeFaile("签名错误!!！");
                    }
                }

            } else {
                // 下订单失败，原因在msg里面
                String message = (result == null) ? "error" : result.getString("msg");
                SdkLogger.error("RechargeActivity", message);
                // 通知回调
                if (activity.callback != null) {
                    activity.callback.rechargeFaile(message);
                }
            }
        } catch (JSONException e) {
            // Missing keys, such as no code or no data object, end here and are reported as
            // "JSONException".
            e.printStackTrace();
            SdkLogger.error("RechargeActivity", "JSONException");
            // 通知回调
            if (activity.callback != null) {
                activity.callback.rechargeFaile("JSONException");
            }
        }
    }
}
