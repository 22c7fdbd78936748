/*
 * Loads function rows into Function objects and arranges them into a tree by level code.
 * queryFunctions appends caller-supplied joins and conditions to a fixed select and always sorts
 * by level code. buildTree relies on that order so that a parent is registered before its children
 * arrive.
 */
package com.caltavex.service.system.security.persist;

import com.caltavex.framework.util.Tree;
import com.caltavex.service.system.security.model.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 系统功能（表 TBL_SYS_FUNCTIONS）的读取与功能树的构造。
 * 功能树按层级码 VIEW_LEVEL_NO 分层：每层 2 位，层间以 1 个字符相隔（如 "01"、"01-02"）。
 */
public class FunctionDao extends JdbcDaoSupport {
	public static final String BEAN_ID = "security.functionDao";

	/**
	 * Ends at alias f with no WHERE clause, so each fragment passed to queryFunctions must supply
	 * its own comma-joined tables and WHERE. DISTINCT collapses duplicate rows that those joins
	 * produce.
	 */
	private static final String SELECT = "SELECT DISTINCT f.FUNCTION_ID, f.FUNCTION_NAME, f.URL, f.VIEW_LEVEL_NO, f.IS_MENU FROM TBL_SYS_FUNCTIONS f";

	/** 取功能列表，按层级码排序；from 为 "f" 之后追加的表与条件，args 为其参数 */
	public List queryFunctions(String from, Object[] args) {
		List rows = getJdbcTemplate().queryForList(SELECT + from + " ORDER BY f.VIEW_LEVEL_NO", args);
		List functions = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Map row = (Map) it.next();
			Function f = new Function();
			f.setFuncId((String) row.get("FUNCTION_ID"));
			f.setFuncCode(f.getFuncId());
			f.setFuncName((String) row.get("FUNCTION_NAME"));
			f.setUrl((String) row.get("URL"));
			f.setViewLevelNo((String) row.get("VIEW_LEVEL_NO"));
			f.setIsMenu((String) row.get("IS_MENU"));
			functions.add(f);
		}
		return functions;
	}

	/** 全部功能的树 */
	public Tree queryFunctionTree() {
		return buildTree(queryFunctions("", new Object[0]));
	}

	/**
	 * 由功能列表构造树：根的 ID 为 null，每个节点的 ID 为功能 ID，并以该 ID 存放 Function；
	 * 上级层级码不在列表中的功能挂在根下。
	 */
	public static Tree buildTree(List functions) {
		Tree root = new Tree();
		Map byLevel = new HashMap();
		for (Iterator it = functions.iterator(); it.hasNext();) {
			Function f = (Function) it.next();
			Tree node = new Tree(f.getFuncId());
			node.put(f.getFuncId(), f);
			String level = f.getViewLevelNo() == null ? "" : f.getViewLevelNo();
			// The parent is found by cutting the last three characters, the separator and the last
			// two-digit segment. For example, "01-02" looks up "01", while a code of three or
			// fewer characters goes under the root, as does a node whose parent code was not seen
			// earlier.
			Tree parent = level.length() > 3 ? (Tree) byLevel.get(level.substring(0, level.length() - 3)) : null;
			(parent == null ? root : parent).addChild(node);
			// A later function with the same level code replaces the earlier entry, so children
			// that follow attach to the last one seen.
			byLevel.put(level, node);
		}
		return root;
	}
}
