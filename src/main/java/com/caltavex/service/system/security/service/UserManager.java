/*
 * Thin facade over UserDao for single-user lookup, SQL and status queries, and updates. The DAO
 * must be injected before use. AuthenticationUtil and LoginUtil fetch this class from the bean
 * factory under BEAN_ID.
 */
package com.caltavex.service.system.security.service;

import com.caltavex.service.system.security.model.User;
import com.caltavex.service.system.security.persist.UserDao;

import java.util.List;

/**
 * 系统用户管理，经由 UserDao 读写表 TBL_SYS_USERS。
 */
public class UserManager {
	public static final String BEAN_ID = "security.userManager";

	private UserDao userDao;

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	/** 按工号取用户，不存在时为 null */
	public User get(String userId) {
		return userDao.get(userId);
	}

	/** 按 SQL 查询用户列表 */
	public List query(String sql) {
		return userDao.query(sql);
	}

	/** 取指定状态的用户 */
	public List queryByUserStatus(String status) {
		User vo = new User();
		vo.setStatus(status);
		return userDao.query(vo);
	}

	public void update(User user) {
		userDao.update(user);
	}
}
