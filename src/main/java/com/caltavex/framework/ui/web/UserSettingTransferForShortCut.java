/*
 * Builds menu strings for the current user from MenuGenerator definitions, AuthenticationUtil
 * permission trees and MenuUtil renderers. Before a cascade menu is used, each MenuFilter bean
 * named in its filter list is applied to it in turn. getFavorites and getShortcuts convert cascade
 * menu items into Function objects and then append the user's stored functions, skipping any id
 * already taken by a cascade item. ModifyShortcuts stores a new shortcut selection through the
 * shared functionCollectManager and returns the favorites menu rendered again.
 */
package com.caltavex.framework.ui.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.Tree;
import com.caltavex.service.system.security.model.Function;
import com.caltavex.service.system.security.service.FunctionCollectManager;
import com.caltavex.service.system.security.util.AuthenticationUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 用户设置信息转换。该类可用于桌面初始化、个人设置等场景。
 * 
 */
public class UserSettingTransferForShortCut {

    /**
     * 获取用户ID
     * 
     * @return 用户ID
     */
    public static String getUserId() {
        return LoginUtil.getUserId();
    }

    /**
     * 获取用户名称
     * 
     * @return 用户名称
     */
    public static String getUserNickName() {
        return LoginUtil.getUserName();
    }

    /**
     * 按用户权限生成导航菜单
     * @param branchId
     *            导航菜单分支ID
     * @return 导航菜单字符串；用户或分支ID为空时返回空串
     */
    public static String getNavMenu(String branchId) {
        String userId = getUserId();
        // trimToNull treats null, empty and whitespace-only values alike, so a branchId of "  "
        // returns "".
        if (StringUtils.trimToNull(userId) == null || StringUtils.trimToNull(branchId) == null) {
            return "";
        }
        MenuGenerator generator = (MenuGenerator) DefaultBeanFactory.getBean("menuGenerator");
        List navMenuItemLs = generator.getNavMenuItem(branchId);
        Tree tree = AuthenticationUtil.queryRange(userId, branchId);
        // Nav menu items are rendered against the permission tree for this user and branch.
        String mapStr = MenuUtil.getNavMenuByCascade(navMenuItemLs, tree);
        return mapStr;
    }
    
    /**
     * 构造 sideBar左侧边栏菜单
     * @return 左侧边栏菜单；级联菜单不存在时返回空串
     */
    public static String getCascadeMenuByTable(String cascadeMenuId) {
    	String userId = getUserId();
    	MenuGenerator generator = (MenuGenerator) DefaultBeanFactory.getBean("menuGenerator");
    	CascadeMenu cascadeMenu = generator.getCascadeMenu(cascadeMenuId);
    	// An unknown cascade menu id yields an empty string instead of a rendered menu.
    	if(cascadeMenu == null) {
    		return "";
    	}
        // 权限过滤
        List filterLs = cascadeMenu.getFilterLs();
        if (filterLs != null) {
            // Filters run in list order and each one changes the same cascadeMenu, so every later
            // filter sees what the earlier ones left.
            for (int i = 0; i < filterLs.size(); i++) {
                String filterBeanName = (String) filterLs.get(i);
                MenuFilter filterBean = (MenuFilter) DefaultBeanFactory.getBean(filterBeanName);
                filterBean.filterMenu(userId, cascadeMenu);
            }
        }
    	
    	String mapStr = MenuUtil.getCascadeMenuByTable(cascadeMenu);
    	return mapStr;
    }
    
    /**
     * 生成带收藏快捷方式的导航菜单
     * @param branchId
     *            导航菜单分支ID
     * @param cascadeMenuId
     *            级联菜单ID
     * @return 导航菜单字符串；用户或分支ID为空时返回空串
     */
    public static String getFavorites(String branchId, String cascadeMenuId) {
        String userId = getUserId();
        if (StringUtils.trimToNull(userId) == null || StringUtils.trimToNull(branchId) == null) {
            return "";
        }
        MenuGenerator generator = (MenuGenerator) DefaultBeanFactory.getBean("menuGenerator");
        List navMenuItemLs = generator.getNavMenuItem(branchId);
        
        CascadeMenu cascadeMenu = generator.getCascadeMenu(cascadeMenuId);
        // 权限过滤
        List filterLs = cascadeMenu != null ? cascadeMenu.getFilterLs() : null;
        if (filterLs != null) {
            for (int i = 0; i < filterLs.size(); i++) {
                String filterBeanName = (String) filterLs.get(i);
                MenuFilter filterBean = (MenuFilter) DefaultBeanFactory.getBean(filterBeanName);
                filterBean.filterMenu(userId, cascadeMenu);
            }
        }
        
        List cascadeMenuItems = cascadeMenu != null ? cascadeMenu.getCascadeMenuItems() : null;
        Map<String,CascadeMenuItem> menuItemMap = null;
        List shortcuts = null;
        Function[] shortcutFunc = null;
        if (cascadeMenuItems != null && cascadeMenuItems.size() > 0) {
            shortcuts = new ArrayList();
            menuItemMap = new HashMap<String,CascadeMenuItem>();
            shortcutFunc = new Function[cascadeMenuItems.size()];
            for (int i = 0; i < cascadeMenuItems.size(); i++) {
                CascadeMenuItem menuItem = (CascadeMenuItem) cascadeMenuItems.get(i);
                // Each cascade item becomes a menu-type Function: its id, name and description map
                // to funcId, funcName and remark, and its action maps to url.
                shortcutFunc[i] = new Function();
                shortcutFunc[i].setFuncId(menuItem.id);
                shortcutFunc[i].setFuncName(menuItem.name);
                shortcutFunc[i].setRemark(menuItem.descript);
                shortcutFunc[i].setUrl(menuItem.getAction());
                shortcutFunc[i].setIsMenu(Function.FUNC_ISMENU_MENU);
                shortcuts.add(shortcutFunc[i]);
                // Items sharing an id leave only the last one in the map, although every item
                // stays in the shortcuts list.
                menuItemMap.put(menuItem.id, menuItem);
            }
        }
        
        // getFavorites reads the user's entries through queryShortcut, whereas getShortcuts uses
        // queryFunction.
        List userShortcuts = functionCollectManager.queryShortcut(userId);
        if (userShortcuts != null && userShortcuts.size() > 0) {
            if (shortcuts == null) {
                shortcuts = new ArrayList();
            }
            for (int i = 0; i < userShortcuts.size(); i++) {
                Function function = (Function) userShortcuts.get(i);
                // Cascade items take precedence. For example, with cascade ids a and b and user
                // entries b and c, the result is a, b (cascade version), c.
                if (menuItemMap == null || !menuItemMap.containsKey(function.getFuncId())) {
                    shortcuts.add(function);
                }
            }
        }

        //加载左侧菜单
        Tree tree = AuthenticationUtil.queryFunctionRange(userId);
        
        String mapStr = MenuUtil.getNavMenuMap(navMenuItemLs, tree, shortcuts);
        return mapStr;
    }
    
    /**
     * 
     * 生成用户的快捷方式菜单
     * @param branchId
     *            导航菜单分支ID
     * @param cascadeMenuId
     *            级联菜单ID
     * @return 快捷方式菜单字符串；无快捷方式时返回"empty"，用户或分支ID为空时返回空串
     */
    public static String getShortcuts(String branchId, String cascadeMenuId) {
        String userId = getUserId();
        if (StringUtils.trimToNull(userId) == null || StringUtils.trimToNull(branchId) == null) {
            return "";
        }
        MenuGenerator generator = (MenuGenerator) DefaultBeanFactory.getBean("menuGenerator");
        List navMenuItemLs = generator.getNavMenuItem(branchId);

        // 过滤权限
        CascadeMenu cascadeMenu = generator.getCascadeMenu(cascadeMenuId);
     // 权限过滤
        List filterLs = cascadeMenu != null ? cascadeMenu.getFilterLs() : null;
        if (filterLs != null) {
            for (int i = 0; i < filterLs.size(); i++) {
                String filterBeanName = (String) filterLs.get(i);
                MenuFilter filterBean = (MenuFilter) DefaultBeanFactory.getBean(filterBeanName);
                filterBean.filterMenu(userId, cascadeMenu);
            }
        }

        List cascadeMenuItems = cascadeMenu != null ? cascadeMenu.getCascadeMenuItems() : null;
        Map<String,CascadeMenuItem> menuItemMap = null;
        List shortcuts = null;
        Function[] shortcutFunc = null;
        if (cascadeMenuItems != null && cascadeMenuItems.size() > 0) {
            shortcuts = new ArrayList();
            menuItemMap = new HashMap<String,CascadeMenuItem>();
            shortcutFunc = new Function[cascadeMenuItems.size()];
            for (int i = 0; i < cascadeMenuItems.size(); i++) {
                CascadeMenuItem menuItem = (CascadeMenuItem) cascadeMenuItems.get(i);
                shortcutFunc[i] = new Function();
                shortcutFunc[i].setFuncId(menuItem.id);
                shortcutFunc[i].setFuncName(menuItem.name);
                shortcutFunc[i].setRemark(menuItem.descript);
                shortcutFunc[i].setUrl(menuItem.getAction());
                shortcutFunc[i].setIsMenu(Function.FUNC_ISMENU_MENU);
                shortcuts.add(shortcutFunc[i]);
                menuItemMap.put(menuItem.id, menuItem);
            }
        }

        // The merge below follows the same rules as in getFavorites; only the source of the user's
        // entries differs.
        List userShortcuts = functionCollectManager.queryFunction(userId);
        if (userShortcuts != null && userShortcuts.size() > 0) {
            if (shortcuts == null) {
                shortcuts = new ArrayList();
            }
            for (int i = 0; i < userShortcuts.size(); i++) {
                Function function = (Function) userShortcuts.get(i);
                if (menuItemMap == null || !menuItemMap.containsKey(function.getFuncId())) {
                    shortcuts.add(function);
                }
            }
        }

        if (shortcuts != null && shortcuts.size() > 0) {
            Tree shortcutTree = functionCollectManager.buildShortcutTree(shortcuts);
            // menuItemMap is null here when the cascade menu had no items.
            String mapStr = MenuUtil.getShortcutByCascade(navMenuItemLs, shortcutTree, menuItemMap);
            return mapStr;
        }
        // The literal "empty" marks a user with no shortcuts, kept distinct from the "" returned
        // for a missing user or branch.
        return "empty";
    }

	// 修改桌面快捷图标
	@SuppressWarnings("unchecked")
	public static String ModifyShortcuts(String[] functionIds, String branchId, String cascadeMenuId) {
		try {
			// Unlike the readers above, this path does not check for a blank user id.
			String userId = LoginUtil.getUserId();

			List functions = new ArrayList();
			List shortcuts = new ArrayList();

			if (functionIds != null) {
				for (int i = 0; i < functionIds.length; i++) {
					functions.add(functionIds[i]);
					// The two lists run in parallel: each function id is paired with a "1" flag at
					// the same index. A null id array sends two empty lists to updateAll.
					shortcuts.add("1");
				}
			}

			functionCollectManager.updateAll(userId, functions, shortcuts);

			// The updated selection is returned as the favorites menu rendered fresh after the
			// save.
			return getFavorites(branchId, cascadeMenuId);

		} catch (com.caltavex.service.system.security.exception.SecurityException e) {
			// Any failure is only printed, and the caller then receives "".
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Obtained once when the class is initialized and shared by all static methods and callers.
	 */
	private static FunctionCollectManager functionCollectManager = (FunctionCollectManager) DefaultBeanFactory
			.getBean("security.functionCollectManager");
}
