package com.talritia.loong.ui.widget;

/** Where an event happened; for a tab event, eventX is the tab's index. */
public class EventParam {

	public int eventX;
}
