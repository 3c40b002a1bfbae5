package com.galvoria.newui;

import android.os.SystemClock;

/**
 * An item of the game's menu grid, shown with its icon and, while pressed, its pressed icon.
 * press() sets pressCooldown, the time in ms since the previous press, then calls openUI().
 */
public class GridMenuItem {

	// widget style flags (Widget.addStyleFlag)
	public static final int STYLE_DROP_TARGET = 1;
	public static final int STYLE_INVISIBLE = 2;
	public static final int STYLE_IGNORE_EVENT = 4;

	public final String id;
	public final String icon;
	public final String pressedIcon;

	protected long pressCooldown;

	// so that the first press finds a full second gone
	private long lastPress = -1000;

	public GridMenuItem(String id, String icon, String pressedIcon) {
		this.id = id;
		this.icon = icon;
		this.pressedIcon = pressedIcon;
	}

	public void press() {
		long now = SystemClock.uptimeMillis();
		// A first press at uptime 300 ms gives pressCooldown 1300, more than a second.
		pressCooldown = now - lastPress;
		lastPress = now;
		openUI();
	}

	/**
	 * Empty here; an item that opens a form overrides it.
	 */
	public void openUI() {
	}
}
