package com.caltavex.framework.ui.web;

/**
 * Removes from a cascade menu the items the user may not use.
 */
public interface MenuFilter {

	void filterMenu(String userId, CascadeMenu cascadeMenu);
}
