/*
 * Contract for one kind of grantable object. It reports its own id and name, and lists the objects
 * a user may grant as a tree, a list or a paged VOResult. It also gives the default-owned objects
 * and a default type id, and checks whether a user may grant a given Key.
 */
package com.caltavex.service.system.security.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.Tree;
import com.caltavex.service.system.security.exception.SecurityException;
import com.caltavex.service.system.util.Key;

import java.util.List;

/**
 * 授权对象的类型：列出其下可授予的对象（Key），判断用户是否可授予某个对象。
 */
public interface CharactorType {
	String getId();

	String getName();

	Tree getAllCharactors(String userId) throws SecurityException;

	List getCharactors(String userId) throws SecurityException;

	VOResult getCharactors(String userId, int beginPage, int pageSize) throws SecurityException;

	List getDefaultOwnedCharactors(String userId) throws SecurityException;

	String getDefaultTypeId() throws SecurityException;

	boolean permitCharactor(String userId, Key charactor) throws SecurityException;
}
