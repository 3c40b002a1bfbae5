/*
 * Helpers that create one view in the parent's context, attach it to the parent and return it, so
 * a page can keep the view in a final field.
 */
package com.braveren.android.sdk.page;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The pages build their few views in code; these add one view to a page.
 */
final class PageViews {
	/**
	 * Text input with password masking, used for both fields of the password page.
	 */
	static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

	static TextView text(ViewGroup parent, String text) {
		TextView view = new TextView(parent.getContext());
		view.setText(text);
		parent.addView(view);
		return view;
	}

	static EditText edit(ViewGroup parent, String hint, int inputType) {
		EditText edit = new EditText(parent.getContext());
		edit.setHint(hint);
		edit.setInputType(inputType);
		parent.addView(edit);
		return edit;
	}

	/**
	 * Pages pass themselves as the listener and tell their buttons apart by identity.
	 */
	static Button button(ViewGroup parent, String text, View.OnClickListener listener) {
		Button button = new Button(parent.getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		parent.addView(button);
		return button;
	}
}
