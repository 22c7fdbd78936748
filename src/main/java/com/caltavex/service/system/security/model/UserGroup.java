/*
 * Serializable holder for one user group's identifier and name, built by UserGroupManager.toGroups
 * from each returned row.
 */
package com.caltavex.service.system.security.model;

/**
 * 用户组（表 TBL_SYS_USER_GROUPS）。
 */
public class UserGroup implements java.io.Serializable {
	private String groupId;
	private String groupName;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
