/*
 * Reads and rewrites a user's saved functions in TBL_SYS_FUNCTION_COLLECT. It reuses
 * FunctionDao.queryFunctions with a join fragment, so results come back as Function objects
 * ordered by level code. functionDao must be injected before either query method is called.
 */
package com.caltavex.service.system.security.service;

import com.caltavex.framework.util.Tree;
import com.caltavex.service.system.security.persist.FunctionDao;

import java.util.List;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 用户收藏的功能与桌面快捷方式（表 TBL_SYS_FUNCTION_COLLECT，IS_SHORTCUT 为 "1" 者为快捷方式）。
 */
public class FunctionCollectManager extends JdbcDaoSupport {
	private FunctionDao functionDao;

	public void setFunctionDao(FunctionDao functionDao) {
		this.functionDao = functionDao;
	}

	/** 用户收藏的功能（Function 列表） */
	public List queryFunction(String userId) {
		return functionDao.queryFunctions(", TBL_SYS_FUNCTION_COLLECT c WHERE c.FUNCTION_ID=f.FUNCTION_ID AND c.USER_ID=?",
				new Object[] { userId });
	}

	/** 用户的快捷方式（Function 列表） */
	public List queryShortcut(String userId) {
		return functionDao.queryFunctions(", TBL_SYS_FUNCTION_COLLECT c WHERE c.FUNCTION_ID=f.FUNCTION_ID AND c.USER_ID=? AND c.IS_SHORTCUT='1'",
				new Object[] { userId });
	}

	/** 快捷方式的功能树 */
	public Tree buildShortcutTree(List shortcuts) {
		return FunctionDao.buildTree(shortcuts);
	}

	/** 以给定的功能 ID 及对应的快捷方式标记替换用户的全部收藏 */
	public void updateAll(String userId, List functions, List shortcuts) {
		// Deleting first makes the call a full replacement. Without the delete, saving the same
		// function again would add a second row.
		getJdbcTemplate().update("DELETE FROM TBL_SYS_FUNCTION_COLLECT WHERE USER_ID=?", new Object[] { userId });
		for (int i = 0; i < functions.size(); i++) {
			// functions and shortcuts are parallel lists: entry i of shortcuts is the flag stored
			// with function i. shortcuts must therefore have at least as many entries as
			// functions.
			getJdbcTemplate().update("INSERT INTO TBL_SYS_FUNCTION_COLLECT (USER_ID, FUNCTION_ID, IS_SHORTCUT) VALUES (?,?,?)",
					new Object[] { userId, functions.get(i), shortcuts.get(i) });
		}
	}
}
