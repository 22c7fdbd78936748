/*
 * Static permission checks that run SQL directly over the role-assignment, role-function and rule
 * tables. Function rights come only through roles assigned to the user as a 'user' principal.
 * Object rights within a function come from rules whose visitor is the user id or one of those
 * roles, with POPEDOM matched to the function id. Each call builds a fresh JdbcTemplate over the
 * "dataSource" bean and looks up other beans by id, so the bean factory must be ready first.
 */
package com.caltavex.service.system.security.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.Tree;
import com.caltavex.service.system.security.persist.FunctionDao;
import com.caltavex.service.system.security.service.UserManager;
import com.caltavex.service.system.util.Key;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 权限判断：用户经角色（TBL_SYS_ROLE_ASSIGN、TBL_SYS_ROLE_FUNCTION）拥有功能；
 * 在某功能（权限范围）内，经规则（TBL_SYS_RULES，访问者为用户本人或其角色）拥有对象（Key）。
 */
public class AuthenticationUtil {
	/**
	 * Join fragment appended after alias f in FunctionDao's select. Its single placeholder is the
	 * user id.
	 */
	private static final String USER_FUNCTIONS = ", TBL_SYS_ROLE_FUNCTION rf, TBL_SYS_ROLE_ASSIGN ra"
			+ " WHERE f.FUNCTION_ID=rf.FUNCTION_ID AND rf.ROLE_ID=ra.ROLE_ID AND ra.PRINCIPAL_TYPE='user' AND ra.USER_CODE=?";

	/**
	 * Starts at FROM, so callers prefix their own SELECT list. It needs three arguments in order:
	 * the function id as popedom, then the user id twice, once for the direct user rule and once
	 * for the role subquery.
	 */
	private static final String USER_RULES = " FROM TBL_SYS_RULES r WHERE r.POPEDOM=? AND ((r.VISITOR_STAMP_TYPE='user' AND r.VISITOR_STAMP_VALUE=?)"
			+ " OR (r.VISITOR_STAMP_TYPE='role' AND r.VISITOR_STAMP_VALUE IN (SELECT ROLE_ID FROM TBL_SYS_ROLE_ASSIGN WHERE PRINCIPAL_TYPE='user' AND USER_CODE=?)))";

	private static JdbcTemplate jdbc() {
		return new JdbcTemplate((javax.sql.DataSource) DefaultBeanFactory.getBean("dataSource"));
	}

	private static FunctionDao functionDao() {
		return (FunctionDao) DefaultBeanFactory.getBean(FunctionDao.BEAN_ID);
	}

	/** 用户是否拥有该功能 */
	public static boolean permit(String userId, String functionId) {
		return jdbc().queryForInt("SELECT COUNT(*) FROM TBL_SYS_ROLE_FUNCTION rf, TBL_SYS_ROLE_ASSIGN ra"
				+ " WHERE rf.ROLE_ID=ra.ROLE_ID AND ra.PRINCIPAL_TYPE='user' AND ra.USER_CODE=? AND rf.FUNCTION_ID=?", new Object[] { userId, functionId }) > 0;
	}

	/** 用户在该功能内是否拥有对象（typeName, id） */
	public static boolean permit(String userId, String functionId, String typeName, String id) {
		// The two extra placeholders follow the three rule arguments, so the array order must be
		// function, user, user, type, id. Any count above zero grants the right.
		return jdbc().queryForInt("SELECT COUNT(*)" + USER_RULES + " AND r.CHARACTOR_TYPE=? AND r.CHARACTOR_ID=?",
				new Object[] { functionId, userId, userId, typeName, id }) > 0;
	}

	/** 用户在该功能内拥有的对象（Key 列表） */
	public static List queryPopedom(String userId, String functionId) {
		List rows = jdbc().queryForList("SELECT DISTINCT r.CHARACTOR_TYPE, r.CHARACTOR_ID" + USER_RULES,
				new Object[] { functionId, userId, userId });
		List keys = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Map row = (Map) it.next();
			keys.add(new Key((String) row.get("CHARACTOR_TYPE"), (String) row.get("CHARACTOR_ID")));
		}
		return keys;
	}

	/** 在该功能内拥有对象（typeName, id）的用户（security.model.User 集合） */
	public static Set queryUsers(String functionId, String typeName, String id) {
		// Applies the same visitor test as USER_RULES, but correlated on each user row's id
		// instead of a given user id.
		List ids = jdbc().queryForList("SELECT u.USER_ID FROM TBL_SYS_USERS u WHERE EXISTS (SELECT 1 FROM TBL_SYS_RULES r"
				+ " WHERE r.POPEDOM=? AND r.CHARACTOR_TYPE=? AND r.CHARACTOR_ID=?"
				+ " AND ((r.VISITOR_STAMP_TYPE='user' AND r.VISITOR_STAMP_VALUE=u.USER_ID) OR (r.VISITOR_STAMP_TYPE='role'"
				+ " AND r.VISITOR_STAMP_VALUE IN (SELECT ROLE_ID FROM TBL_SYS_ROLE_ASSIGN WHERE PRINCIPAL_TYPE='user' AND USER_CODE=u.USER_ID))))",
				new Object[] { functionId, typeName, id });
		UserManager um = (UserManager) DefaultBeanFactory.getBean(UserManager.BEAN_ID);
		Set users = new HashSet();
		for (Iterator it = ids.iterator(); it.hasNext();) {
			// Each id is resolved through UserManager.get. If that returns null for an id, null
			// goes into the set.
			users.add(um.get((String) ((Map) it.next()).get("USER_ID")));
		}
		return users;
	}

	/** 用户在该类功能（FUNCTION_TYPE）中拥有的功能树 */
	public static Tree queryRange(String userId, String branchId) {
		FunctionDao dao = functionDao();
		// branchId is matched against FUNCTION_TYPE. It comes after the user placeholder, so the
		// argument array follows that order.
		return FunctionDao.buildTree(dao.queryFunctions(USER_FUNCTIONS + " AND f.FUNCTION_TYPE=?",
				new Object[] { userId, branchId }));
	}

	/** 用户拥有的全部功能树 */
	public static Tree queryFunctionRange(String userId) {
		return FunctionDao.buildTree(functionDao().queryFunctions(USER_FUNCTIONS, new Object[] { userId }));
	}
}
