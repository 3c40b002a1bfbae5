package com.talritia.loong.ui.widget;

/** The chat's text panel, showing the messages of its current channel. */
public class ChatPanel extends TextField {

	/**
	 * 0 until setCurrChannel is called.
	 */
	public int currChannel;

	public ChatPanel(String id) {
		super(id);
	}

	public void setCurrChannel(int channel) {
		currChannel = channel;
	}
}
