package com.talritia.loong.ui.widget;

/** Gives a TabPanel its tabs. */
public interface ContentProvider {

	/**
	 * TabPanel.refresh makes this many titles, asking getTitle for 0 to count - 1.
	 */
	int getColumnCount();

	String getTitle(int column);
}
