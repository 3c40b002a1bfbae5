package com.talritia.loong.ui.widget;

import java.util.ArrayList;

/**
 * A widget of a form. It keeps its state for the renderer (not rebuilt): title, name, background
 * image name and style flags; events reach its handlers through fireEvent.
 */
public class Widget {

	public final String id;
	public String title = "";
	public String name;
	public String image;
	public int style;

	private final ArrayList<EventHandler> handlers = new ArrayList<EventHandler>();

	public Widget(String id) {
		this.id = id;
	}

	/**
	 * The engine's input calls this to pass an event to the handlers, in the order added, until one
	 * returns true; the result tells whether one did.
	 */
	public boolean fireEvent(Event e) {
		// Adding a handler from inside a handler during this loop makes the iterator throw
		// ConcurrentModificationException.
		for (EventHandler h : handlers) {
			if (h.handleEvent(e)) {
				return true;
			}
		}
		return false;
	}

	public void addEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setbackgroudImage(String image) {
		this.image = image;
	}

	public void addStyleFlag(int flag) {
		// Flags combine bit by bit: adding 2 then 4 gives style 6, and removing 2 then leaves 4.
		style |= flag;
	}

	public void removeStyleFlag(int flag) {
		style &= ~flag;
	}
}
