package com.caltavex.service.tools.callboard.persist;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.exception.BaseRuntimeException;
import com.caltavex.service.tools.callboard.model.CallBoard;
import com.caltavex.service.tools.callboard.model.CallBoardUserGroup;

import java.util.List;

/**
 * 公告单DAO接口
 */
public interface ICallBoardDAO {

	/**
	 * 增加公告单
	 */
	public String addCallBoard(CallBoard callBoard) throws BaseRuntimeException;

	/**
	 * 获得用户的接收的公告单列表
	 */
	public VOResult getListReleasedToUser(String userId, int beginPage, int pageSize, String beginDate, String endDate, String topic)
			throws BaseRuntimeException;
	
	/**
	 * 根据id返回公告单
	 */
	public CallBoard getCallBoardById(String callBoardId) throws BaseRuntimeException;
	
	/**
	 * 更新公告单
	 */
	public void updateCallBoard(CallBoard callBoard) throws BaseRuntimeException;
	
	/**
	 * 获取CallBoardUserGroup列表，根据CallBoard ID
	 * @param callBoardId
	 */
	public List getUserGroupList(String callBoardId) throws BaseRuntimeException;
	/**
	 * 保存CallBoardUserGroup
	 * @param callBoardUserGroup
	 */
	public void addCallBoardUserGroup(CallBoardUserGroup callBoardUserGroup) throws BaseRuntimeException;
	
	/**
	 * 根据CallBoardId和UserGroupId删除CallBoard和UserGroup的对应关系
	 */
	public void deleteUserGroup(String callBoardId, String userGroupId) throws BaseRuntimeException;
}
