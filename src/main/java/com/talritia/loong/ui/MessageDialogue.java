package com.talritia.loong.ui;

import com.galvoria.loong.common.CommonComponent;

/** A message shown on the UI panel. */
public class MessageDialogue {

	public final String title;
	public final String text;

	/** The callers pass false, 0 and null for the last three arguments; nothing here uses them. */
	public MessageDialogue(String title, String text, boolean flag, int kind, Object owner) {
		this.title = title;
		this.text = text;
	}

	/** Placing the dialog is the renderer's, not rebuilt. */
	public void adjustPosition() {
	}

	/** Shows a system message on the UI panel. */
	public static void openSystemMsg(String title, String text, Object owner) {
		// The dialog is only queued on the panel's messageDialogs, the newest last. owner is
		// passed along but not kept.
		CommonComponent.getUIPanel().pushMessageDialog(new MessageDialogue(title, text, false, 0, owner));
	}
}
