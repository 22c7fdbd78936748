/*
 * Persists call boards and their links to user groups through an injected IUtilDAO, building HQL
 * strings for the queries. The received-list query combines the caller's group ids, fetched from
 * the security user group manager, with optional date and topic filters, and pages the result.
 * String values spliced into HQL pass through escapeQuotes, while the link deletion binds its two
 * ids as parameters. utilDAO must be set before any method is called.
 */
package com.caltavex.service.tools.callboard.persist.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.IUtilDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.system.security.model.UserGroup;
import com.caltavex.service.system.security.service.UserGroupManager;
import com.caltavex.service.tools.callboard.model.CallBoard;
import com.caltavex.service.tools.callboard.model.CallBoardUserGroup;
import com.caltavex.service.tools.callboard.persist.ICallBoardDAO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.type.StringType;
import net.sf.hibernate.type.Type;

/**
 * 公告单DAO实现类
 */
public class CallBoardDAOHibernateImpl implements ICallBoardDAO {

	/**
	 * Set by setUtilDAO. Every method delegates to it, so a call made before injection fails with
	 * a NullPointerException.
	 */
	private IUtilDAO utilDAO;

	public void setUtilDAO(IUtilDAO utilDAO) {
		this.utilDAO = utilDAO;
	}

	/**
	 * 增加公告单
	 */
	public String addCallBoard(CallBoard callBoard) throws DAOException {
		this.utilDAO.create(callBoard);
		// The id is read from the entity after create returns, so it reflects the state of
		// callBoard after the save.
		return callBoard.getId();
	}

	/**
	 * 获得用户的接收的公告单列表
	 */
	public VOResult getListReleasedToUser(String userId, int beginPage, int pageSize, String beginDate, String endDate, String topic)
			throws DAOException {
		String groupCon = this.getUserGroupCon(userId);
		StringBuffer sb = new StringBuffer();
		sb.append("from CallBoard cb ");
		sb.append(" where cb.isValid='1' ");
		// A board matches when one of its link rows names one of the user's groups, or when the
		// user is its creator. The in-list from getUserGroupCon always has at least one entry.
		sb
				.append(
						" and ( exists(from CallBoardUserGroup cbusergroup where cbusergroup.callBoardId=cb.id and cbusergroup.userGroupId in(")
				.append(groupCon).append(")) or cb.creater='").append(escapeQuotes(userId)).append("')");
		// Each filter is added only when StringUtil.isNullStr rejects its argument. createTime is
		// compared with the quoted string exactly as given.
		if (!StringUtil.isNullStr(beginDate)) {
			sb.append(" and cb.createTime>='").append(escapeQuotes(beginDate)).append("'");
		}
		if (!StringUtil.isNullStr(endDate)) {
			sb.append(" and cb.createTime<='").append(escapeQuotes(endDate)).append("'");
		}
		if (!StringUtil.isNullStr(topic)) {
			// The topic is wrapped in % on both sides, so "fee" matches any topic containing fee.
			sb.append(" and cb.topic like '%").append(escapeQuotes(topic)).append("%'");
		}
		// Newest first. findPageResult then cuts the page using beginPage and pageSize.
		sb.append(" order by cb.createTime desc");
		return this.utilDAO.findPageResult(sb.toString(), beginPage, pageSize);
	}

	/**
	 * Returns the user's group ids quoted and joined with ',' for an HQL in clause: groups g1 and
	 * g2 give 'g1','g2'. A user with no groups gets the literal '-9', so the in() clause is never
	 * empty.
	 */
	private String getUserGroupCon(String userId) throws DAOException {
		String result = "'-9'";
		UserGroupManager userGroupManager = (UserGroupManager) DefaultBeanFactory.getBean("security.userGroupManager");
		List list = userGroupManager.queryByUser(userId);
		List groupIds = null;
		// groupIds stays null for a null or empty group list, which leaves the default result in
		// place.
		if (list != null && list.size() > 0) {
			int size = list.size();
			groupIds = new ArrayList();
			for (int i = 0; i < size; i++) {
				UserGroup group = (UserGroup) list.get(i);
				groupIds.add(group.getGroupId());
			}
		}
		if (groupIds != null) {
			result = new StringBuilder("'").append(StringUtil.listToString(groupIds, "','")).append("'").toString();
		}
		return result;
	}

	public CallBoard getCallBoardById(String callBoardId) throws DAOException {
		return (CallBoard) this.utilDAO.get(CallBoard.class, callBoardId);
	}

	public void updateCallBoard(CallBoard callBoard) throws DAOException {
		this.utilDAO.update(callBoard);
	}

	public List getUserGroupList(String callBoardId) throws DAOException {
		StringBuffer sb = new StringBuffer();
		sb.append(" from CallBoardUserGroup cbUserGroup");
		// callBoardId is escaped, so an id containing a quote stays inside the literal.
		sb.append(" where cbUserGroup.callBoardId='").append(escapeQuotes(callBoardId)).append("'");
		return utilDAO.findAllList(sb.toString());
	}

	public void addCallBoardUserGroup(CallBoardUserGroup callBoardUserGroup) throws DAOException {
		utilDAO.create(callBoardUserGroup);
	}

	public void deleteUserGroup(String callBoardId, String userGroupId) throws DAOException {
		StringBuffer sb = new StringBuffer();
		sb.append(" from CallBoardUserGroup cbUserGroup");
		sb.append(" where cbUserGroup.callBoardId=? and cbUserGroup.userGroupId=?");
		String[] obj = {callBoardId, userGroupId};
		// Both ids are bound in order as Hibernate string parameters, so they need no escaping
		// here.
		net.sf.hibernate.type.Type[] type = {new StringType(), new StringType()};
		utilDAO.delete(sb.toString(), obj, type);
	}

	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeQuotes(String value) {
		// Doubles each single quote, which is how HQL writes a quote inside a literal: O'Neil
		// becomes O''Neil. Null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

}
