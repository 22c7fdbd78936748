/*
 * Declares the call board service. It covers adding, fetching and updating boards and listing the
 * boards a user receives. It also covers releasing a board to user groups, withdrawing it from one
 * group, and deleting the messages tied to a board. Group listings come in three forms: all
 * groups, the groups a board has not yet been released to, and the ids of groups it has been
 * released to.
 */
package com.caltavex.service.tools.callboard.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.exception.BaseRuntimeException;
import com.caltavex.service.tools.callboard.model.CallBoard;

import java.util.List;

/**
 * 公告单管理接口
 */
public interface ICallBoardManager {

	/**
	 * Holds "tools.callBoardManager", a bean name in the same dotted form as the names passed to
	 * DefaultBeanFactory.getBean.
	 */
	public final static String beanName = "tools.callBoardManager";

	/**
	 * 增加公告单
	 * 
	 * @param callBoard
	 * @throws BaseRuntimeException
	 */
	public String addCallBoard(CallBoard callBoard) throws BaseRuntimeException;

	/**
	 * 获得用户的接收的公告单列表
	 */
	public VOResult getListReleasedToUser(String userId, int beginPage, int pageSize, String beginDate, String endDate, String topic)
			throws BaseRuntimeException;

	/**
	 * 根据id返回公告单信息
	 * 
	 * @param callBoardId
	 */
	public CallBoard getCallBoardById(String callBoardId) throws BaseRuntimeException;

	/**
	 * 更新公告单
	 * 
	 * @param callBoard
	 * @throws BaseRuntimeException
	 */
	public void updateCallBoard(CallBoard callBoard) throws BaseRuntimeException;

	/**
	 * 获取所有未发布过的CALLBOARD的隶属组列表
	 * 
	 * @param callBoardId
	 */
	public List getUserGroupListNoReleased(String callBoardId) throws BaseRuntimeException;

	/**
	 * 获取所有的隶属组列表
	 */
	public List getAllUserGroup() throws BaseRuntimeException;

	/**
	 * 获取已经发布过的CALLBOARD的隶属组ID列表
	 * @param callBoardId
	 */
	public List getUserGroupIdListReleasedTo(String callBoardId) throws BaseRuntimeException;

	/**
	 * 新增CallBoardUserGroup
	 * 
	 * @param callBoard
	 */
	public void release(CallBoard callBoard, String[] userGroups) throws BaseRuntimeException;

	/**
	 * 根据CallBoardId和UserGroupId删除CallBoard和UserGroup的对应关系
	 * 
	 * @param callBoardId
	 * @param userGroupId
	 */
	public void deleteUserGroup(String callBoardId, String userGroupId) throws BaseRuntimeException;

	/**
	 * 根据公告单ID删除公告单对应的消息
	 * @param callBoardId
	 */
	public void deleteMessageForCallBoard(String callBoardId) throws BaseRuntimeException;
	
}
