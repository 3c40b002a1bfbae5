package com.galvoria.loong.common;

import com.talritia.loong.ui.UIPanel;

/** The game's shared components: the UI panel, set by LoongActivity. */
public class CommonComponent {

	private static UIPanel uiPanel;

	/**
	 * null until LoongActivity's onCreate sets it.
	 */
	public static UIPanel getUIPanel() {
		return uiPanel;
	}

	public static void setUIPanel(UIPanel panel) {
		uiPanel = panel;
	}
}
