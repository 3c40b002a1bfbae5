/*
 * Handles the pay button: the activity prepares and checks the amount. Then either a confirmation
 * dialog opens whose confirm button submits the payment, or the input and tip are cleared and a
 * minimum-amount toast is shown.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.util.CommonUtil;

class PayButtonClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    PayButtonClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果输入的无效，提示用户
        activity.prepareSubmit(activity);

        boolean bIn = activity.checkAmount(activity.amount);
        if (bIn) {
            String msg=null;
            String title="充值金额:"+activity.amount+"元";
            // Pay types 0 and 1 get a longer note about balance and card limits; every other type
            // shows only the amount.
            switch (activity.payType) {
                case 0://支付宝
                case 1:
                    msg = "充值金额："+activity.amount+"元, 请确认您的支付宝余额大于充值金额,否则请您先充值到余额宝！储蓄卡或信用卡支付，单笔限额500元，每日限额500元，每月限额500元";
                    break;
                default:
                    msg = "充值金额:"+activity.amount+"元";
                    break;
            }

            CommonUtil.showDialog(activity, "确认支付",msg, activity.dialogStyle,
                    new SubmitPayListener(this), null, true);
        } else {
            activity.amountEdit.setText("");
            activity.tipText.setText("");
            // The tester game key together with the tester channel gets the lower minimum text;
            // any other pair gets the standard one.
            if (activity.getGameKey().equals("acme_tester") && activity.getChannel().equals("tester")) {
                CommonUtil.showToast(activity, "单次充值最低0.01元起，请重新输入金额");
            } else {
                CommonUtil.showToast(activity, "单次充值最低10元起，请重新输入金额");
            }
        }
    }
}
