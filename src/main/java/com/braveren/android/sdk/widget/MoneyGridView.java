package com.braveren.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of pay types on the recharge selection screen.
 */
public class MoneyGridView extends GridView {

	/**
	 * This two-argument constructor is what lets a layout file inflate the grid.
	 */
	public MoneyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
