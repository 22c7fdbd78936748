/*
 * Link row joining one notice to one user group by their ids; a notice published to several groups
 * takes one such row per group.
 */
package com.caltavex.service.tools.callboard.model;

import java.io.Serializable;

/**
 * 公告单发布到的用户组
 */
public class CallBoardUserGroup implements Serializable {

	/**
	 * The link row's own id, separate from both ids it refers to.
	 */
	private String id;
	private String callBoardId;
	private String userGroupId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCallBoardId() {
		return callBoardId;
	}

	public void setCallBoardId(String callBoardId) {
		this.callBoardId = callBoardId;
	}

	public String getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(String userGroupId) {
		this.userGroupId = userGroupId;
	}

}
