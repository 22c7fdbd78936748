/*
 * Serializable holder for a single right identifier.
 */
package com.caltavex.service.system.usersupport;

/**
 * 权限（Hibernate 实体 Right）。
 */
public class Right implements java.io.Serializable {
	private String rightID;

	public String getRightID() {
		return rightID;
	}

	public void setRightID(String rightID) {
		this.rightID = rightID;
	}

}
