/*
 * Builds code-value to code-name maps from the code tree held by an injected CodeManager, which
 * must be set before either lookup runs. Map order follows the order CodeManager returns the
 * codes.
 */
package com.caltavex.service.dataobject.util;

import com.caltavex.service.config.codetree.model.Code;
import com.caltavex.service.config.codetree.service.CodeManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 树型编码字典：按编码值取第一级节点或某节点的下级节点（编码值到名称的Map）。
 */
public class TreeCodeDicHelper {

	private CodeManager codeManager;

	public Map getFirst(String codeType) {
		// A root is a code whose codeId equals its parentId; codeType is inlined into the HQL
		// after escape doubles single quotes. Only the first root found is used, and none gives an
		// empty map.
		List roots = codeManager.getCodes("from Code c where c.codeId=c.parentId and c.codeTypeId='"
				+ escape(codeType) + "'");
		return roots.isEmpty() ? new LinkedHashMap() : toMap(codeManager.getChildren(((Code) roots.get(0)).getCodeId()));
	}

	/**
	 * 上级字典类别pCodeType中编码值为pCode的节点，其在codeType中的下级节点。
	 */
	public Map getChildren(String pCodeType, String pCode, String codeType) {
		// Returns null when the parent code is not found, unlike the empty map given when it has
		// no matching children; a null codeType keeps every child.
		Code parent = codeManager.getCodeByCodeValue(pCodeType, pCode);
		if (parent == null) {
			return null;
		}
		List children = codeManager.getChildren(parent.getCodeId());
		Map map = new LinkedHashMap();
		for (int i = 0; i < children.size(); i++) {
			Code c = (Code) children.get(i);
			if (codeType == null || codeType.equals(c.getCodeTypeId())) {
				map.put(c.getCodeValue(), c.getCodeName());
			}
		}
		return map;
	}

	private static Map toMap(List codes) {
		Map map = new LinkedHashMap();
		for (int i = 0; i < codes.size(); i++) {
			Code c = (Code) codes.get(i);
			map.put(c.getCodeValue(), c.getCodeName());
		}
		return map;
	}

	private static String escape(String s) {
		// Doubling single quotes keeps the value inside the HQL string literal, e.g. O'Neil
		// becomes O''Neil; null becomes empty.
		return s == null ? "" : s.replace("'", "''");
	}

	public CodeManager getCodeManager() {
		return codeManager;
	}

	public void setCodeManager(CodeManager codeManager) {
		this.codeManager = codeManager;
	}
}
