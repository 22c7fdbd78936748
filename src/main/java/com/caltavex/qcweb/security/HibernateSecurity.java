/*
 * Declares the security-configuration data operations: a paged user search by condition, a list of
 * all rights, a save for any entity, and lookups of a user or a right by ID. BEAN_ID is the name
 * under which the implementation is fetched from the bean factory.
 */
package com.caltavex.qcweb.security;

import com.caltavex.qcweb.security.web.Condition;
import com.caltavex.service.system.usersupport.Right;
import com.caltavex.service.system.usersupport.User;
import com.caltavex.unicom.common.PageViewObject;

import java.util.List;

/**
 * 权限配置相关操作
 *
 */
public  interface HibernateSecurity {

	public static final String  BEAN_ID="HibernateSecurity";
	
	/**
	 * 查询用户
	 * @param condition
	 * @param cur
	 * @param per
	 * @return
	 */	
	public PageViewObject queryUser(Condition condition,int cur,int per);
	
	public List queryRights();
	
	public void saveObject(Object o);
	
	public User queryUserByID(String userID);
	
	public Right queryRightByID(String rightID);
	
}
