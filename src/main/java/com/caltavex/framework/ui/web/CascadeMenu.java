package com.caltavex.framework.ui.web;

import java.util.ArrayList;
import java.util.List;

/**
 * A side-bar menu: its items and the names of the MenuFilter beans that trim them per user.
 */
public class CascadeMenu {

	private List cascadeMenuItems = new ArrayList();
	private List filterLs;

	public List getCascadeMenuItems() {
		return cascadeMenuItems;
	}

	public void setCascadeMenuItems(List cascadeMenuItems) {
		this.cascadeMenuItems = cascadeMenuItems;
	}

	public List getFilterLs() {
		return filterLs;
	}

	public void setFilterLs(List filterLs) {
		this.filterLs = filterLs;
	}
}
