/*
 * Contract for tree code nodes: lookups, child lists, adding and moving nodes with their level
 * paths, sibling ordering by codeDesc, validity cascades and paged search.
 */
package com.caltavex.service.config.codetree.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.config.codetree.model.Code;

import java.util.List;

/**
 * 树型编码管理。
 */
public interface CodeManager {

	public Code getCode(String codeId);

	public Code getParent(String codeId);

	public Code getCodeByCodeValue(String codeTypeId, String codeValue);

	public List getCodes(String hql);

	public List getChildren(String codeId);

	public void addCode(Code code);

	public void updateCode(Code code);

	/**
	 * Re-parents code under parentCode and rebuilds the level paths for its whole subtree.
	 */
	public void moveCode(Code code, Code parentCode);

	public void copyProperty(Code code, Code parentCode);

	public boolean isExistCodeValueByType(Code code);

	public int getMaxDesc(String parentId);

	/**
	 * op "-" decrements, and any other value increments. A maxDesc of 0 means no upper bound.
	 */
	public void updateDesc(String parentId, int minDesc, int maxDesc, String op);

	public void updateCodeTypeName(String codeTypeId, String codeTypeName);

	public void setCodeValidOrNot(Code code, String isValid);

	public void setCodeValidOrNot(String codeTypeId, String isValid);

	public void setCodeParentValid(Code code);

	public VOResult findPageResult(Code code, int beginPage, int pageSize);
}
