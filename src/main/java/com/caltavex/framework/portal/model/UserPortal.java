/*
 * Holds one desktop module entry of a user as a serializable bean: five string properties, each
 * set and read as given, with no checks, so any may be null.
 */
package com.caltavex.framework.portal.model;

import java.io.Serializable;

/**
 * A module that a user put on his desktop, at a position (orders) within its module type.
 */
public class UserPortal implements Serializable {

	private String id;
	private String userId;
	private String moduleName;
	private String moduleType;
	/**
	 * orders is text, not a number, so when compared as strings "10" sorts before "9".
	 */
	private String orders;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}
}
