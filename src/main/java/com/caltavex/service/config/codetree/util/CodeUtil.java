/*
 * Static helpers that look up the code manager bean by name. They turn tree nodes into option
 * strings made of codeId, a field separator and codeName, with items joined by an item separator.
 * Root lookup and level listing build HQL with the type value placed inline as a quoted literal.
 */
package com.caltavex.service.config.codetree.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.config.codetree.model.Code;
import com.caltavex.service.config.codetree.service.CodeManager;

import java.util.List;

/**
 * 树型编码工具：取根节点，拼下拉选项串（"编号~名称"，各项以"^"分隔）。
 */
public class CodeUtil {

	private static CodeManager getManager() {
		return (CodeManager) DefaultBeanFactory.getBean("code.codeManager");
	}

	public static Code getCodeRootByType(String codeTypeId) {
		// Single quotes are doubled because the value is placed inside the HQL literal. If a type
		// has several roots, the first row wins.
		List list = getManager().getCodes("from Code c where c.codeId=c.parentId and c.codeTypeId='"
				+ (codeTypeId == null ? "" : codeTypeId.replace("'", "''")) + "'");
		return list.isEmpty() ? null : (Code) list.get(0);
	}

	/**
	 * 节点的有效下级节点串。
	 */
	public static String getChildren(String codeId, String fieldSep, String itemSep) {
		return toOptions(getManager().getChildren(codeId), fieldSep, itemSep);
	}

	/**
	 * 编码类型在指定层级（根为0层）上的有效节点串。
	 */
	public static String getCodes(String codeType, int level, String fieldSep, String itemSep) {
		List all = getManager().getCodes("from Code c where c.codeTypeId='"
				+ (codeType == null ? "" : codeType.replace("'", "''")) + "' and c.isValid='1' order by c.codeDesc");
		List list = new java.util.ArrayList();
		for (int i = 0; i < all.size(); i++) {
			Code c = (Code) all.get(i);
			// Keeps nodes that sit exactly at the given level: their own id is in that slot and
			// the next slot is empty. At level 5 there is no next slot to check. Example for level
			// 1: A with level1=A, level2=null is kept; B with level1=A, level2=B is dropped.
			if (c.getCodeId().equals(c.getLevel(level)) && (level + 1 >= Code.MAX_LEVEL || c.getLevel(level + 1) == null)) {
				list.add(c);
			}
		}
		return toOptions(list, fieldSep, itemSep);
	}

	private static String toOptions(List codes, String fieldSep, String itemSep) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < codes.size(); i++) {
			Code c = (Code) codes.get(i);
			// The separator goes before every item but the first. An empty list gives "".
			if (i > 0) {
				sb.append(itemSep);
			}
			sb.append(c.getCodeId()).append(fieldSep).append(c.getCodeName());
		}
		return sb.toString();
	}
}
