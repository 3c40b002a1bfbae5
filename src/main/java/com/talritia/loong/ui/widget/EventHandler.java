package com.talritia.loong.ui.widget;

public interface EventHandler {

	/** True when the event is consumed. */
	boolean handleEvent(Event e);
}
