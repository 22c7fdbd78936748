package com.caltavex.framework.ui.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The configured menus (bean "menuGenerator"): the items of each navigation branch and the
 * cascade menus by id.
 */
public class MenuGenerator {

	private Map navMenuItems = new HashMap();
	private Map cascadeMenus = new HashMap();

	/** The CascadeMenuItems of a navigation branch; empty for an unknown branch. */
	public List getNavMenuItem(String branchId) {
		List items = (List) navMenuItems.get(branchId);
		return items == null ? new ArrayList() : items;
	}

	/** A copy of the cascade menu, for the caller's filters to trim; null for an unknown id. */
	public CascadeMenu getCascadeMenu(String cascadeMenuId) {
		CascadeMenu menu = (CascadeMenu) cascadeMenus.get(cascadeMenuId);
		if (menu == null) {
			return null;
		}
		CascadeMenu copy = new CascadeMenu();
		copy.setCascadeMenuItems(new ArrayList(menu.getCascadeMenuItems()));
		copy.setFilterLs(menu.getFilterLs());
		return copy;
	}

	public void setNavMenuItems(Map navMenuItems) {
		this.navMenuItems = navMenuItems;
	}

	public void setCascadeMenus(Map cascadeMenus) {
		this.cascadeMenus = cascadeMenus;
	}
}
