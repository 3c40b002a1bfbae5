/*
 * Handles a tap on a preset amount by recording the tapped position and its amount on the
 * activity, then redrawing the list so the highlight moves.
 */
package com.braveren.android.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

class AmountItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeActivity activity;

    AmountItemClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        if (activity.payType == 0
                || activity.payType == 1
                || activity.payType == 2
                || activity.payType == 3) {
            // Cleared before selectedIndex is assigned, because if AmountTextWatcher is attached
            // here, this edit sets the index to -1, which the next assignment then overwrites.
            activity.amountEdit.setText("");
        }
        activity.selectedIndex = position;
        activity.amount = activity.amountAdapter.getAmounts()[position];
        activity.amountAdapter.notifyDataSetInvalidated();
    }
}
