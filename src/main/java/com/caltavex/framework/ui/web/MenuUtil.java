package com.caltavex.framework.ui.web;

import java.util.List;
import java.util.Map;

import com.caltavex.framework.util.Tree;
import com.caltavex.service.system.security.model.Function;

/**
 * Renders the menus as HTML lists of links. A tree node holds its Function under its own id.
 */
public class MenuUtil {

	/** The branch's configured items, then the functions of the tree, nested by level. */
	public static String getNavMenuByCascade(List navMenuItemLs, Tree tree) {
		StringBuffer sb = new StringBuffer("<ul class=\"navMenu\">");
		items(sb, navMenuItemLs);
		nodes(sb, tree, null);
		return sb.append("</ul>").toString();
	}

	/** The cascade menu's items as a table, one link a row. */
	public static String getCascadeMenuByTable(CascadeMenu cascadeMenu) {
		StringBuffer sb = new StringBuffer("<table class=\"cascadeMenu\">");
		List items = cascadeMenu.getCascadeMenuItems();
		for (int i = 0; i < items.size(); i++) {
			CascadeMenuItem item = (CascadeMenuItem) items.get(i);
			sb.append("<tr><td>");
			link(sb, item.getAction(), item.name, item.descript);
			sb.append("</td></tr>");
		}
		return sb.append("</table>").toString();
	}

	/** The navigation menu followed by the list of shortcuts (Functions). */
	public static String getNavMenuMap(List navMenuItemLs, Tree tree, List shortcuts) {
		StringBuffer sb = new StringBuffer(getNavMenuByCascade(navMenuItemLs, tree));
		sb.append("<ul class=\"shortcuts\">");
		for (int i = 0; shortcuts != null && i < shortcuts.size(); i++) {
			Function f = (Function) shortcuts.get(i);
			sb.append("<li>");
			link(sb, f.getUrl(), f.getFuncName(), null);
			sb.append("</li>");
		}
		return sb.append("</ul>").toString();
	}

	/** The shortcut tree; a node that stands for a cascade menu item links to that item's URL. */
	public static String getShortcutByCascade(List navMenuItemLs, Tree shortcutTree, Map menuItemMap) {
		StringBuffer sb = new StringBuffer("<ul class=\"shortcuts\">");
		nodes(sb, shortcutTree, menuItemMap);
		return sb.append("</ul>").toString();
	}

	private static void items(StringBuffer sb, List items) {
		for (int i = 0; items != null && i < items.size(); i++) {
			CascadeMenuItem item = (CascadeMenuItem) items.get(i);
			sb.append("<li>");
			link(sb, item.getAction(), item.name, item.descript);
			sb.append("</li>");
		}
	}

	private static void nodes(StringBuffer sb, Tree tree, Map menuItemMap) {
		List children = tree == null ? null : tree.getChildNodes();
		for (int i = 0; children != null && i < children.size(); i++) {
			Tree node = (Tree) children.get(i);
			Function f = (Function) node.get(node.getId());
			if (f == null) {
				continue;
			}
			CascadeMenuItem item = menuItemMap == null ? null : (CascadeMenuItem) menuItemMap.get(f.getFuncId());
			sb.append("<li>");
			link(sb, item != null ? item.getAction() : f.getUrl(), f.getFuncName(), null);
			if (!node.getChildNodes().isEmpty()) {
				sb.append("<ul>");
				nodes(sb, node, menuItemMap);
				sb.append("</ul>");
			}
			sb.append("</li>");
		}
	}

	private static void link(StringBuffer sb, String url, String name, String title) {
		sb.append("<a href=\"").append(url == null || url.trim().length() == 0 ? "#" : esc(url.trim()));
		if (title != null) {
			sb.append("\" title=\"").append(esc(title));
		}
		sb.append("\" target=\"mainFrame\">").append(esc(name)).append("</a>");
	}

	private static String esc(String s) {
		return s == null ? "" : s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
				.replaceAll("\"", "&quot;");
	}
}
