/*
 * Bean pairing one groupId with one userCode, so a user in several groups takes several instances.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class TblGroups implements Serializable {
	private String groupId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	private String userCode;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

}
