/*
 * Coordinates call boards with user groups and the message service. Creating, fetching, updating
 * and listing go straight to the DAO. release writes one link row per group and, when the board's
 * isPublishMsg is "1", sends one message to the deduplicated members of those groups. Withdrawing
 * a group deletes its link first, then removes the message copies of members no longer reached
 * through any remaining group. Collaborating managers are looked up by name from
 * DefaultBeanFactory on each call, while the DAO is injected through setCallBoardDAO.
 */
package com.caltavex.service.tools.callboard.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.exception.BaseRuntimeException;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.model.UserMessage;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.system.security.model.User;
import com.caltavex.service.system.security.model.UserGroup;
import com.caltavex.service.system.security.service.UserGroupManager;
import com.caltavex.service.tools.callboard.model.CallBoard;
import com.caltavex.service.tools.callboard.model.CallBoardUserGroup;
import com.caltavex.service.tools.callboard.persist.ICallBoardDAO;
import com.caltavex.service.tools.callboard.service.ICallBoardManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 公告单管理接口实现
 */
public class CallBoardManagerImpl implements ICallBoardManager {

	private ICallBoardDAO callBoardDAO;

	public void setCallBoardDAO(ICallBoardDAO dao) {
		this.callBoardDAO = dao;
	}

	/**
	 * 增加公告单
	 * 
	 * @param callBoard
	 * @throws BaseRuntimeException
	 */
	public String addCallBoard(CallBoard callBoard) throws BaseRuntimeException {
		return this.callBoardDAO.addCallBoard(callBoard);
	}

	/**
	 * 获得用户的接收的公告单列表
	 */
	public VOResult getListReleasedToUser(String userId, int beginPage, int pageSize, String beginDate, String endDate, String topic)
			throws BaseRuntimeException {
		return this.callBoardDAO.getListReleasedToUser(userId, beginPage, pageSize, beginDate, endDate, topic);
	}

	/**
	 * 根据id返回公告单信息
	 * 
	 * @param callBoardId
	 */
	public CallBoard getCallBoardById(String callBoardId) throws BaseRuntimeException {
		return this.callBoardDAO.getCallBoardById(callBoardId);
	}

	/**
	 * 更新公告单
	 * 
	 * @param callBoard
	 * @throws BaseRuntimeException
	 */
	public void updateCallBoard(CallBoard callBoard) throws BaseRuntimeException {
		this.callBoardDAO.updateCallBoard(callBoard);

		MessageManager messageManager = (MessageManager) DefaultBeanFactory.getBean("message.messageManager");
	}

	/**
	 * 获取所有未发布过的CALLBOARD的隶属组列表
	 * 
	 * @param callBoardId
	 */
	public List getUserGroupListNoReleased(String callBoardId) throws BaseRuntimeException {
		// Returns all groups minus those already linked to the board. With groups A, B and C and
		// only B linked, the result is [A, C].
		UserGroupManager userGroupManager = (UserGroupManager) DefaultBeanFactory.getBean("security.userGroupManager");
		List allUserGroup = userGroupManager.queryAll();
		List releasedTo = this.getUserGroupIdListReleasedTo(callBoardId);
		List reslut = null;
		if (releasedTo != null && releasedTo.size() > 0) {
			reslut = new ArrayList();
			for (int i = 0; i < allUserGroup.size(); i++) {
				UserGroup userGroup = (UserGroup) allUserGroup.get(i);
				if (!releasedTo.contains(userGroup.getGroupId())) {
					reslut.add(userGroup);
				}
			}
		} else {
			// With no linked ids, the list from queryAll is returned itself rather than as a copy.
			reslut = allUserGroup;
		}
		return reslut;
	}

	/**
	 * 获取已经发布过的CALLBOARD的隶属组ID列表
	 * 
	 * @param callBoardId
	 * @throws BaseRuntimeException
	 */
	public List getUserGroupIdListReleasedTo(String callBoardId) throws BaseRuntimeException {
		// result stays null only when the DAO returns null. An empty DAO list yields an empty id
		// list.
		List result = null;
		List userGroupListReleasedTo = this.getUserGroupListReleasedTo(callBoardId);
		if (userGroupListReleasedTo != null) {
			result = new ArrayList();
			for (int i = 0; i < userGroupListReleasedTo.size(); i++) {
				CallBoardUserGroup callBoardUserGroup = (CallBoardUserGroup) userGroupListReleasedTo.get(i);
				result.add(callBoardUserGroup.getUserGroupId());
			}
		}
		return result;
	}

	/**
	 * 根据callBoardId获取CallBoardUserGroup列表
	 * 
	 * @param callBoardId
	 */
	private List getUserGroupListReleasedTo(String callBoardId) throws BaseRuntimeException {
		return callBoardDAO.getUserGroupList(callBoardId);
	}

	public List getAllUserGroup() throws BaseRuntimeException {
		UserGroupManager userGroupManager = (UserGroupManager) DefaultBeanFactory.getBean("security.userGroupManager");
		return userGroupManager.queryAll();
	}

	/**
	 * 新增CallBoardUserGroup
	 * 
	 * @param callBoard
	 */
	public void release(CallBoard callBoard, String[] userGroupIds) throws BaseRuntimeException {
		// A null board or id array makes release do nothing. An empty array adds no rows.
		if (userGroupIds == null || callBoard == null) {
			return;
		}
		int len = userGroupIds.length;
		for (int i = 0; i < len; i++) {
			CallBoardUserGroup callBoardUserGroup = new CallBoardUserGroup();
			// Each link gets a fresh key from IDGenerator under the name
			// CC_CALLBOARD_USERGROUP_PK.
			callBoardUserGroup.setId(IDGenerator.getNext("CC_CALLBOARD_USERGROUP_PK"));
			callBoardUserGroup.setCallBoardId(callBoard.getId());
			callBoardUserGroup.setUserGroupId(userGroupIds[i]);
			callBoardDAO.addCallBoardUserGroup(callBoardUserGroup);
		}

		// Only the groups passed in this call receive the message. Groups released earlier are not
		// messaged again.
		if ("1".equals(callBoard.getIsPublishMsg())) {
			this.publishMessage(userGroupIds, callBoard);
		}
	}

	/**
	 * Cutoff for the message body. A 100-character content becomes its first 90 characters plus
	 * "...", 93 in all. Content of 90 characters or fewer is kept whole.
	 */
	static int MAX_MESSAGE_BODY_LENGTH = 90;

	/**
	 * Builds a single Message tied to the board through businessid, whose url opens the board's
	 * show action. It is valid from now until getEndDateByNow and goes to the members of the given
	 * groups.
	 */
	private void publishMessage(String[] userGroupIds, CallBoard callBoard) {
		UserGroupManager userGroupManager = (UserGroupManager) DefaultBeanFactory.getBean("security.userGroupManager");
		StringBuffer url = new StringBuffer(
				"/tools/callboard/CallBoardAction.do?method=showCallBoardForMsg&callBoardId=");
		url.append(callBoard.getId());
		List msgs = new ArrayList();
		Message msg = new Message();
		String messageTopic = callBoard.getTopic();
		msg.setMessagetopic(messageTopic);
		// A null content leaves the body unset.
		if (callBoard.getContent() != null) {
			if (callBoard.getContent().length() > MAX_MESSAGE_BODY_LENGTH) {
				msg.setMessagebody(new StringBuilder(callBoard.getContent().substring(0, MAX_MESSAGE_BODY_LENGTH)).append("...")
						.toString());
			} else {
				msg.setMessagebody(callBoard.getContent());
			}
		}
		msg.setChannelid("callboard");
		msg.setMessagetype(new Integer(9));
		msg.setBegindate(DateUtil.getCurrentTime());
		msg.setEnddate(this.getEndDateByNow());
		msg.setBusinessid(callBoard.getId());
		msg.setMessageurl(url.toString());
		msgs.add(msg);
		// Nicknames are collected in a set, so a user in two of the groups appears once in the
		// recipient array.
		Set users = new HashSet();
		for (int i = 0; i < userGroupIds.length; i++) {
			List usersInGroup = userGroupManager.queryUsers(userGroupIds[i]);
			Iterator iter = usersInGroup.iterator();
			while (iter.hasNext()) {
				User user = (User) iter.next();
				users.add(user.getNickName());
			}
		}
		MessageManager messageManager = (MessageManager) DefaultBeanFactory.getBean("message.messageManager");
		// The array is sized to the set and filled in the set's iteration order.
		String[] userArray = new String[users.size()];
		Iterator iter = users.iterator();
		int i = 0;
		while (iter.hasNext()) {
			userArray[i++] = (String) iter.next();
		}
		messageManager.addMessage(msgs, userArray);
	}

	public void deleteUserGroup(String callBoardId, String userGroupId) throws BaseRuntimeException {
		// The link is deleted before cancelPublishMessage runs because that method reads the
		// remaining linked groups. In the other order, the removed group's members would all count
		// as still reached and would keep their messages.
		this.callBoardDAO.deleteUserGroup(callBoardId, userGroupId);

		CallBoard callBoard = this.callBoardDAO.getCallBoardById(callBoardId);
		if ("1".equals(callBoard.getIsPublishMsg())) {
			this.cancelPublishMessage(callBoardId, userGroupId);
		}
	}

	/**
	 * Deletes the UserMessage rows for this group's members that belong to messages whose
	 * businessid is the board id. Members still in another group the board is released to keep
	 * their rows.
	 */
	private void cancelPublishMessage(String callBoardId, String userGroupId) {
		UserGroupManager userGroupManager = (UserGroupManager) DefaultBeanFactory.getBean("security.userGroupManager");
		List usersInGroup = userGroupManager.queryUsers(userGroupId);
		// Nicknames of members of each group still linked to the board; these members are skipped
		// below.
		Set stillReleased = new HashSet();
		List remainingGroupIds = this.getUserGroupIdListReleasedTo(callBoardId);
		if (remainingGroupIds != null) {
			for (int i = 0; i < remainingGroupIds.size(); i++) {
				Iterator it = userGroupManager.queryUsers((String) remainingGroupIds.get(i)).iterator();
				while (it.hasNext()) {
					stillReleased.add(((User) it.next()).getNickName());
				}
			}
		}
		// Builds the in-list of nicknames to purge. If the members are a and b and b is still
		// reached, the list is ('a', 'noExistUserForEver').
		StringBuffer queryList = new StringBuffer("(");
		Iterator iter = usersInGroup.iterator();
		while (iter.hasNext()) {
			User user = (User) iter.next();
			if (stillReleased.contains(user.getNickName())) {
				continue;
			}
			queryList.append("'").append(escapeQuotes(user.getNickName())).append("', ");
		}
		// The fixed trailing entry closes the list and keeps it non-empty when every member is
		// skipped, so the in clause still parses.
		queryList.append("'noExistUserForEver')");
		// Joins UserMessage to Message by messageid, matches the board through businessid as
		// publishMessage set it, and compares customerno against the collected nicknames.
		String query = new StringBuilder(
				"select um from UserMessage um, Message m where um.id.messageid = m.messageid and m.businessid = '").append(
				escapeQuotes(callBoardId)).append("' and um.id.customerno in ").append(queryList.toString()).toString();
		MessageManager messageManager = (MessageManager) DefaultBeanFactory.getBean("message.messageManager");
		List userMessages = messageManager.queryUserMessage(query);
		iter = userMessages.iterator();
		// Rows are deleted one at a time. The Message rows themselves are left in place.
		while (iter.hasNext()) {
			UserMessage userMessage = (UserMessage) iter.next();
			messageManager.deleteUserMessage(userMessage);
		}
	}

	public void deleteMessageForCallBoard(String callBoardId) throws BaseRuntimeException {
		MessageManager messageManager = (MessageManager) DefaultBeanFactory.getBean("message.messageManager");
		// Matches messages on businessid, the key publishMessage stores. Every value of the
		// returned map is passed to deleteMessageForFacade.
		String query = new StringBuilder("from Message m where m.businessid = '").append(escapeQuotes(callBoardId)).append("'").toString();
		Map messages = messageManager.queryMessage(query);
		messageManager.deleteMessageForFacade(new ArrayList(messages.values()));
	}

	/**
	 * 获取当前时间，并取消息持续时间，返回消息结束时间
	 * 
	 * @return 消息结束时间
	 */
	private String getEndDateByNow() {
		Calendar gDate = new GregorianCalendar();
		// End time is now plus CALLBOARD_MSG_DURTIME minutes: a value of 30 at 10:00:00 gives
		// 10:30:00. A null or non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		int durMinu = Integer.parseInt(SysParamUtil.getSysParam("CALLBOARD_MSG_DURTIME"));
		gDate.add(Calendar.MINUTE, durMinu);
		Date date = gDate.getTime();
		// Same pattern as DateUtil-style timestamps elsewhere, for example 2000-01-01 10:30:00.
		SimpleDateFormat dateFrm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFrm.format(date);
	}

	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeQuotes(String value) {
		// Applied to the board id and to nicknames before they are spliced into HQL literals. Null
		// passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

}
