/*
 * Serializable per-login record holding the user code and name, a collection of rights and a
 * free-form attribute map. LoginUtil reads "clientIP" and "logonToken" from that map.
 */
package com.caltavex.service.system.usersupport;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 登录用户的权限信息：工号、姓名、全部权限与附加属性（如 clientIP），登录后存于 session 的 "authToken"。
 */
public class AuthToken implements Serializable {
	protected String userCode;
	protected String userName;
	/**
	 * Starts as an empty set. setAllRights replaces the collection itself, and getRights returns
	 * the same object, so changes made through it show up in the token.
	 */
	protected Collection allRights = new HashSet();
	protected Map attributes = new HashMap();

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/** 用户拥有的全部权限值 */
	public Collection getRights() {
		return allRights;
	}

	public void setAllRights(Collection allRights) {
		this.allRights = allRights;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}
}
