/*
 * Service contract for portal desktop modules: lists filtered by permission or by the default
 * marker, replacing or deleting a user's saved layout, and reading that layout merged with
 * defaults.
 */
package com.caltavex.framework.portal.service;

import java.util.List;

public interface PortalManager {
	public static final String BEAN_ID = "portalManager";
	
	List queryPortalModules(String userId, String moduleType);
	
	List queryPortalDefault(String userId, String moduleType);
	
	void setUserPortal(String moduleType,List portalModules);
	
	void deleUserPortal(String moduleType,String userId);
	
	List queryUserPortal(String userId, String moduleType);
	
	List queryUserTables(String userId, String moduleType);

}
