/*
 * Limits the typed recharge amount to two decimals and copies it into the activity: any edit drops
 * a preset selection, and each parseable value updates the payable amount and activity.amount.
 */
package com.braveren.android.sdk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
    final RechargeActivity activity;

    AmountTextWatcher(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString().trim();
        if (temp.contains(".")) { // .이 있다면
            if (temp.length() == 1) { // "."
                activity.amountEdit.setText(null);
            }
            int posDot = temp.indexOf("."); // .의 위치
            if (posDot <= 0)
                return; // s에 처음에 .라면 무시
            if (temp.length() - posDot - 1 > 2) {// 소숫점 밑에 2자리이상이라면
                // Removes only the third decimal digit. For example, "12.345" has posDot 2 and
                // three decimals, so index 5 is deleted, giving "12.34". The edit runs this
                // watcher again.
                s.delete(posDot + 3, posDot + 4); // 소숫점 셋째 자리를 제거
            }
        }

        temp = s.toString().trim();
        // Text ending in a dot, such as "12.", is not parsed, so the amount keeps its last value
        // until a digit follows.
        if (temp.length() > 0 && !TextUtils.isEmpty(temp) && !temp.subSequence(temp.length() - 1, temp.length()).equals(".")) {
            activity.showPayableAmount(Float.valueOf(temp));
            activity.amount = Float.valueOf(temp);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入其他金额时，取消当前选项的选择状态
        if (activity.selectedIndex != -1) {
            activity.selectedIndex = -1;
            activity.showPayableAmount(0.0F);
            activity.amountAdapter.notifyDataSetInvalidated();
        }
    }
}
