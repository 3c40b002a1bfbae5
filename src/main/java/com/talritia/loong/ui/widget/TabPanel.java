package com.talritia.loong.ui.widget;

/** A row of tabs; a tab chosen sends event 8 with the tab's index in param.eventX. */
public class TabPanel extends Widget {

	public String[] titles = new String[0];

	private ContentProvider provider;

	public TabPanel(String id) {
		super(id);
	}

	public void setContentProvider(ContentProvider provider) {
		this.provider = provider;
	}

	/** Reads the tab titles again from the content provider, once there is one. */
	public void refresh() {
		if (provider != null) {
			// Builds a new array each time, so a reference to the old titles keeps the old values.
			// With no provider, the titles stay as they were, empty at start.
			titles = new String[provider.getColumnCount()];
			for (int i = 0; i < titles.length; i++) {
				titles[i] = provider.getTitle(i);
			}
		}
	}
}
