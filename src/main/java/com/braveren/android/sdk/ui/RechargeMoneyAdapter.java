/*
 * Supplies the amount cells for RechargeActivity's grid, each showing one int amount followed by
 * 元. The cell whose position equals activity.selectedIndex is drawn with the pressed background
 * and white text. Drawing that cell also writes its amount to activity.selectedMoney and calls
 * showPayableAmount, so the payable amount follows the selected cell each time it is rendered.
 */
package com.braveren.android.sdk.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braveren.android.sdk.util.ResourceUtil;

class RechargeMoneyAdapter extends BaseAdapter {
	final RechargeActivity activity;
	private int[] amounts;

	public RechargeMoneyAdapter(RechargeActivity activity, int[] amounts) {
		this.activity = activity;
		this.amounts = amounts;
	}

	public int[] getAmounts() {
		return this.amounts;
	}

	@Override
	public int getCount() {
		// A null amounts array gives an empty grid.
		if (this.amounts != null)
			return this.amounts.length;
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return this.amounts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New cells are inflated once and keep their label in a ViewHolder tag, so recycled cells
		// skip the lookup.
		if (convertView == null) {
			int layoutId = ResourceUtil.getLayoutId(this.activity, "sq_recharge_money_item_layout");
			int textId = ResourceUtil.getId(this.activity, "sq_recharge_money_item");
			convertView = this.activity.getLayoutInflater().inflate(layoutId, null);
			holder = new ViewHolder(this);
			holder.label = convertView.findViewById(textId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(this.amounts[position] + "元");
		int pressedId = ResourceUtil.getDrawableId(this.activity.getApplicationContext(), "sq_recharge_money_item_press");
		int normalId = ResourceUtil.getDrawableId(this.activity.getApplicationContext(), "sq_recharge_money_item_normal");
		// Example: with amounts {10, 50, 100} and selectedIndex 2, cell 2 shows "100元" on the
		// pressed drawable and sets selectedMoney to 100; the other cells get black text on the
		// normal drawable.
		if (this.activity.selectedIndex == position) {
			Drawable pressedDrawable = this.activity.getApplicationContext().getResources().getDrawable(pressedId);
			holder.label.setTextColor(Color.WHITE);
			holder.label.setBackgroundDrawable(pressedDrawable);
			this.activity.selectedMoney = this.amounts[position];
			this.activity.showPayableAmount(this.activity.selectedMoney);
		} else {
			Drawable normalDrawable = this.activity.getApplicationContext().getResources().getDrawable(normalId);
			holder.label.setTextColor(Color.BLACK);
			holder.label.setBackgroundDrawable(normalDrawable);
		}
		return convertView;
	}
}
