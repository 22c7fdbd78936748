package com.caltavex.service.dataobject.service;

import java.util.List;

/**
 * 数据权限访问。
 */
public interface SecurityVisitor {

	/**
	 * 用户在某功能下可以访问其数据的用户编号列表。
	 */
	public List queryPopedom(String userId, String functionNo);
}
