/*
 * Adapter that shows the pay-type names as a grid of centred white labels. Each label sits on a
 * background drawable picked by the name's position in SdkConstants.payTypes.
 */
package com.braveren.android.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import com.braveren.android.sdk.util.ResourceUtil;
import com.braveren.android.sdk.util.SdkConstants;

/**
 * One cell per pay type: its name on the type's background.
 */
class RechargeTypeAdapter extends BaseAdapter {
	final RechargeSelectActivity activity;
	private final ArrayList types;
	private final Context context;

	RechargeTypeAdapter(RechargeSelectActivity activity, ArrayList types, Context context) {
		this.activity = activity;
		this.types = types;
		this.context = context;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused, so text, gravity, colour and background are all set again on
		// each call; otherwise a reused cell would keep the previous type's look.
		TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
		String name = (String) types.get(position);
		// Each name must occur in SdkConstants.payTypes, and the index found there, not the list
		// position, selects the entry of activity.bgSelectorNames.
		int index = Arrays.asList(SdkConstants.payTypes).indexOf(name);
		view.setText(name);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setBackgroundResource(ResourceUtil.getDrawableId(context, activity.bgSelectorNames[index]));
		return view;
	}
}
