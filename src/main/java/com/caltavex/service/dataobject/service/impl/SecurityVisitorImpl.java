/*
 * Grants each user only their own data: the list holds just userId, or is empty when userId is
 * null; functionNo is not consulted.
 */
package com.caltavex.service.dataobject.service.impl;

import com.caltavex.service.dataobject.service.SecurityVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据权限：用户只能访问自己的数据。
 */
public class SecurityVisitorImpl implements SecurityVisitor {

	public List queryPopedom(String userId, String functionNo) {
		List users = new ArrayList();
		if (userId != null) {
			users.add(userId);
		}
		return users;
	}
}
