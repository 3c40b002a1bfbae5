package com.talritia.loong.ui.widget;

/**
 * An input event for a widget. Codes seen: 3 action (a button's press), 32768 pressed, 32769
 * released, 8 tab chosen (param.eventX the tab).
 */
public class Event {

	public int event;
	public EventParam param = new EventParam();

	/**
	 * Every Event gets its own EventParam, with eventX set here.
	 */
	public Event(int event, int eventX) {
		this.event = event;
		param.eventX = eventX;
	}
}
