/*
 * Receives the payer's result on the handler's thread, reads the resultStatus out of the result
 * string, and shows a success or failure dialog. Only messages whose what equals 1 are handled.
 * Success reaches the callback later, from the dialog button through RechargeSuccessListener,
 * while failure is reported at once.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.SdkLogger;

class RechargePayResultHandler extends Handler {
    final RechargeActivity activity;

    RechargePayResultHandler(RechargeActivity context) {
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // msg.obj must be a String; anything else throws and is swallowed by the outer catch,
            // so no dialog or callback follows.
            String strRet = (String) msg.obj;
            SdkLogger.debug("RechargeActivity", strRet);
            switch (msg.what) {
                case 1: {
                    activity.updatePayState();
                    SdkLogger.error("RechargeActivity", strRet);
                    try {
                        // 处理交易结果
                        // 获取交易状态码
                        String tradeStatus = "resultStatus={";
                        int imemoStart = strRet.indexOf("resultStatus=");
                        imemoStart += tradeStatus.length();
                        int imemoEnd = strRet.indexOf("};memo=");
                        // The status sits between "resultStatus={" and "};memo=". For example,
                        // "resultStatus={9000};memo=..." gives a start of 0 + 14 = 14 and the
                        // substring "9000".
                        tradeStatus = strRet.substring(imemoStart, imemoEnd);

                        if (tradeStatus.equals("9000")) {
                            CommonUtil.showDialog(
                                    activity,
                                    "提示",
                                    "支付成功,预计到账时间1-10分钟",
                                    activity.dialogStyle,
                                    new RechargeSuccessListener(this),
                                    null, false);
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            CommonUtil.showDialog(
                                    activity,
                                    "提示",
                                    "支付失败",
                                    activity.dialogStyle,
                                    null,
                                    null, false);
                            // 通知回调
                            if (activity.callback != null) {
                                SdkLogger.error("RechargeActivity", strRet);
                                activity.callback.rechargeFaile("支付失败");
                            }

                        }
                    } catch (Exception e) {
                        // Reached when "};memo=" is missing, because indexOf returns -1 and
                        // substring throws; this is reported like any other payment failure.
                        e.printStackTrace();
                        SdkLogger.error("RechargeActivity", strRet);
                        // 通知回调
                        if (activity.callback != null) {
                            activity.callback.rechargeFaile("支付失败");
                        }
                    }
                }
                break;
            }

            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
