/*
 * Lists user groups, finds a user's group by joining on the group id column of TBL_SYS_USERS, and
 * delegates member lookup to UserDao with a User example. Both JDBC queries share toGroups to turn
 * rows into UserGroup objects.
 */
package com.caltavex.service.system.security.service;

import com.caltavex.service.system.security.model.User;
import com.caltavex.service.system.security.model.UserGroup;
import com.caltavex.service.system.security.persist.UserDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 用户组（表 TBL_SYS_USER_GROUPS）；用户所属的组为 TBL_SYS_USERS.GROUP_ID。
 */
public class UserGroupManager extends JdbcDaoSupport {
	private UserDao userDao;

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	public List queryAll() {
		return toGroups(getJdbcTemplate().queryForList(
				"SELECT GROUP_ID, GROUP_NAME FROM TBL_SYS_USER_GROUPS ORDER BY GROUP_ID"));
	}

	/** 用户所属的用户组 */
	public List queryByUser(String userId) {
		// The result holds one group per matching user row. It is empty when the user is unknown
		// or has no group id.
		return toGroups(getJdbcTemplate().queryForList(
				"SELECT g.GROUP_ID, g.GROUP_NAME FROM TBL_SYS_USER_GROUPS g, TBL_SYS_USERS u"
						+ " WHERE g.GROUP_ID=u.GROUP_ID AND u.USER_ID=?", new Object[] { userId }));
	}

	/** 组内的用户（User 列表） */
	public List queryUsers(String groupId) {
		// Only groupId is set on the example, so the DAO's example matching decides which users
		// are returned.
		User vo = new User();
		vo.setGroupId(groupId);
		return userDao.query(vo);
	}

	private List toGroups(List rows) {
		List groups = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Map row = (Map) it.next();
			UserGroup g = new UserGroup();
			g.setGroupId((String) row.get("GROUP_ID"));
			g.setGroupName((String) row.get("GROUP_NAME"));
			groups.add(g);
		}
		return groups;
	}
}
