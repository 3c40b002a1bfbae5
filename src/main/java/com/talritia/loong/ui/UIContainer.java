package com.talritia.loong.ui;

import com.talritia.loong.ui.widget.Widget;

import java.util.HashMap;

/** A form: its widgets by name, on the panel's stack while open. */
public class UIContainer {

	private final UIPanel panel;
	private final HashMap<String, Widget> widgets = new HashMap<String, Widget>();

	public UIContainer(UIPanel panel) {
		this.panel = panel;
	}

	void add(Widget w) {
		// Widgets are keyed by id, so a later widget with the same id replaces the earlier one.
		widgets.put(w.id, w);
	}

	public UIContainer getContainer() {
		return this;
	}

	public Widget findWidget(String name) {
		return widgets.get(name);
	}

	/** Takes the form off the panel's stack. */
	public void close() {
		// Removes this form wherever it sits in the stack; a form not on the stack is left as it
		// is.
		panel.uis.remove(this);
	}
}
