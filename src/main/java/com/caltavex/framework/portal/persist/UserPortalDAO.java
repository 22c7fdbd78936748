/*
 * Data access for per-user portal rows, adding a query by user and module type.
 */
package com.caltavex.framework.portal.persist;

import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

public interface UserPortalDAO extends IBaseDAO {
	
	List queryUserPortal(String userId, String moduleType);

}
