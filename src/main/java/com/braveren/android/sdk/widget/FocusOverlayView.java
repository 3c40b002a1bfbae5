package com.braveren.android.sdk.widget;

import android.app.Activity;
import android.view.View;

/**
 * An empty view laid over the game's window that takes the focus while the SDK starts; touches
 * pass through it.
 */
public class FocusOverlayView extends View {

	public FocusOverlayView(Activity activity) {
		super(activity);
		setFocusable(true);
		// Without this, the view could not take the focus once the screen is in touch mode.
		setFocusableInTouchMode(true);
	}
}
