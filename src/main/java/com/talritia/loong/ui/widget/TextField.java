package com.talritia.loong.ui.widget;

/** A text input; its title is the text. */
public class TextField extends Widget {

	/**
	 * Only stored here; nothing in this class limits the title by it.
	 */
	public int length;

	public TextField(String id) {
		super(id);
	}

	public void setLength(int length) {
		this.length = length;
	}
}
