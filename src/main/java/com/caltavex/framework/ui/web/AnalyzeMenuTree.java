/*
 * Flattens the current user's permitted menu tree for a branch into a list of Function objects. It
 * walks at most three levels below the root in pre-order, and deeper nodes are ignored.
 */
package com.caltavex.framework.ui.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.Tree;
import com.caltavex.service.system.security.model.Function;
import com.caltavex.service.system.security.util.AuthenticationUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 将用户有权限的菜单树展开为功能列表（最多三层）。
 */
public class AnalyzeMenuTree {
	
	/**获取用户ID*/
	public static String getUserId() {
		return LoginUtil.getUserId();
	}
	
	/**
	 * 返回导航菜单List树
	 * 
	 * @return 导航菜单List树
	 * */
	public static List getNavMenu(String branchId) {
		
		String userId = getUserId();
		
		TreeMap tree = new TreeMap();
		List functions = new ArrayList();
		MenuGenerator generator = (MenuGenerator) DefaultBeanFactory.getBean("menuGenerator");
		
		Tree t = AuthenticationUtil.queryRange(userId, branchId);
		
		// The root node itself is never added. For example, root children A (child A1, grandchild
		// A1a) and B yield [A, A1, A1a, B].
		List childNodes = t.getChildNodes();
		if (childNodes != null) {
			for (int i = 0; i < childNodes.size(); i++) {
				Tree ct = (Tree) childNodes.get(i);
				// 因树Bean中还存有 Function 对象
				Function f = (Function) ct.get(ct.getId());
				functions.add(f);
				// Each child node must return a non-null child list, because size() is called on
				// it directly.
				boolean isHasChild = ct.getChildNodes().size() > 0;
				
				if (isHasChild) {
					List MenuNode = ct.getChildNodes();
					
					for (int j = 0; j < MenuNode.size(); j++) {
						Tree menuTree = (Tree) MenuNode.get(j);
						
						f = (Function) menuTree.get(menuTree.getId());
						functions.add(f);
						
						boolean hasgrandSon = menuTree.getChildNodes().size() > 0;
						
						if (hasgrandSon) {
							List grandNode = menuTree.getChildNodes();
							for (int k = 0; k < grandNode.size(); k++) {
								Tree grandTree = (Tree) grandNode.get(k);
								
								f = (Function) grandTree.get(grandTree.getId());
								functions.add(f);
							}
						}
						
					}
				}
				
			}
			
			return functions;
		}
		
		// An empty list is returned when the root has no child list.
		return functions;
	}
}
