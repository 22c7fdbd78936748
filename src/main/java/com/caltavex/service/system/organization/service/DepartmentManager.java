/*
 * Looks up a department's users by delegating to the injected UserDao, which must be set before
 * getAllUser is called.
 */
package com.caltavex.service.system.organization.service;

import com.caltavex.service.system.security.persist.UserDao;

import java.util.List;

/**
 * 部门管理：部门下的用户。
 */
public class DepartmentManager {
	private UserDao userDao;

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	/** 部门中全部员工用户（User 列表） */
	public List getAllUser(String deptId) {
		return userDao.queryUserByDep(deptId);
	}
}
