/*
 * Keeps only the cascade menu items whose id AuthenticationUtil.permit grants the user, in their
 * original order.
 */
package com.caltavex.framework.ui.web;

import java.util.ArrayList;
import java.util.List;

import com.caltavex.service.system.security.util.AuthenticationUtil;

/**
 * MenuFilter keeping the items whose function the user has the right to.
 */
public class RightMenuFilter implements MenuFilter {

	public void filterMenu(String userId, CascadeMenu cascadeMenu) {
		List kept = new ArrayList();
		List items = cascadeMenu.getCascadeMenuItems();
		for (int i = 0; i < items.size(); i++) {
			CascadeMenuItem item = (CascadeMenuItem) items.get(i);
			if (AuthenticationUtil.permit(userId, item.id)) {
				kept.add(item);
			}
		}
		// Swaps in a new list rather than removing items in place; if nothing is permitted, the
		// menu ends up empty.
		cascadeMenu.setCascadeMenuItems(kept);
	}
}
