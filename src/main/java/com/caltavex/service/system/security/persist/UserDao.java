/*
 * Contract for reading and writing user rows. Every method except isUsing and isExit declares
 * SecurityException. The query overloads combine a raw SQL string or a User example with optional
 * paging (a start page and page size, returning VOResult), two column-name lists and an ordering
 * string.
 */
package com.caltavex.service.system.security.persist;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.security.exception.SecurityException;
import com.caltavex.service.system.security.model.User;

import java.util.List;

/**
 * 系统用户（表 TBL_SYS_USERS）的数据访问接口。
 */
public interface UserDao {
	List queryAll() throws SecurityException;

	VOResult queryAll(int beginPage, int pageSize) throws SecurityException;

	List query(String sql) throws SecurityException;

	VOResult query(String sql, int beginPage, int pageSize) throws SecurityException;

	void add(Object object) throws SecurityException;

	int batchDelete(User vo) throws SecurityException;

	void delete(String key) throws SecurityException;

	void delete(Object object) throws SecurityException;

	void update(Object object) throws SecurityException;

	User get(String key) throws SecurityException;

	User get(String userId, List forbidColumnNameList) throws SecurityException;

	VOResult query(User vo, int beginPage, int pageSize, List forbidColumnNameList, List likeColumnNameList,
			String orders) throws SecurityException;

	VOResult query(User vo, int beginPage, int pageSize, List forbidColumnNameList, List likeColumnNameList)
			throws SecurityException;

	/**
	 * This is the overload that UserManager and UserGroupManager call with a partly filled User as
	 * the example.
	 */
	List query(User vo) throws SecurityException;

	List query(User vo, String orders) throws SecurityException;

	VOResult query(User vo, int beginPage, int pageSize) throws SecurityException;

	VOResult query(User vo, int beginPage, int pageSize, String orders) throws SecurityException;

	List query(User vo, List forbidColumnNameList, List likeColumnNameList, String orders) throws SecurityException;

	List query(User vo, List forbidColumnNameList, List likeColumnNameList) throws SecurityException;

	boolean isUsing(String employeeId);

	boolean isExit(String agentDN, String userId);

	List queryUserByDep(String depId) throws SecurityException;
}
