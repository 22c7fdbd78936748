/*
 * Maintains the links between principals and roles, where a principal is keyed by its type plus
 * its code. queryRole and queryPrincipal read the link in either direction, returning Role objects
 * or Key pairs. add and reset write it: reset clears one principal type for a role, then re-adds
 * the given list through add.
 */
package com.caltavex.service.system.security.service;

import com.caltavex.service.system.security.model.Role;
import com.caltavex.service.system.util.Key;
import com.caltavex.service.system.util.Principal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 角色分配：被授权者（用户、用户组等）与角色的对应，表 TBL_SYS_ROLE_ASSIGN。
 */
public class RoleAssignManager extends JdbcDaoSupport {

	/** 被授权者拥有的角色（Role 列表） */
	public List queryRole(Principal principal) {
		// Roles come back ordered by role id. A principal with no assignments yields an empty
		// list.
		List rows = getJdbcTemplate().queryForList(
				"SELECT r.ROLE_ID, r.ROLE_NAME FROM TBL_SYS_ROLES r, TBL_SYS_ROLE_ASSIGN a"
						+ " WHERE r.ROLE_ID=a.ROLE_ID AND a.PRINCIPAL_TYPE=? AND a.USER_CODE=? ORDER BY r.ROLE_ID",
				new Object[] { principal.getType(), principal.getId() });
		List roles = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Map row = (Map) it.next();
			Role role = new Role();
			role.setRoleId((String) row.get("ROLE_ID"));
			role.setRoleName((String) row.get("ROLE_NAME"));
			roles.add(role);
		}
		return roles;
	}

	/** 拥有该角色的被授权者（Key：类型、ID） */
	public List queryPrincipal(String roleId) {
		List rows = getJdbcTemplate().queryForList(
				"SELECT PRINCIPAL_TYPE, USER_CODE FROM TBL_SYS_ROLE_ASSIGN WHERE ROLE_ID=?", new Object[] { roleId });
		List keys = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Map row = (Map) it.next();
			keys.add(new Key((String) row.get("PRINCIPAL_TYPE"), (String) row.get("USER_CODE")));
		}
		return keys;
	}

	/**
	 * Deleting the exact triple first keeps add idempotent, so calling it twice for the same
	 * principal and role leaves a single row.
	 */
	public void add(Principal principal, String roleId) {
		getJdbcTemplate().update("DELETE FROM TBL_SYS_ROLE_ASSIGN WHERE PRINCIPAL_TYPE=? AND USER_CODE=? AND ROLE_ID=?",
				new Object[] { principal.getType(), principal.getId(), roleId });
		getJdbcTemplate().update("INSERT INTO TBL_SYS_ROLE_ASSIGN (PRINCIPAL_TYPE, USER_CODE, ROLE_ID) VALUES (?,?,?)",
				new Object[] { principal.getType(), principal.getId(), roleId });
	}

	/** 该角色下此类被授权者重置为给定的 Principal 列表 */
	public void reset(List principals, String roleId, String principalType) {
		// Principals of other types on the same role are untouched, and an empty list just removes
		// every assignment of this type. Each re-added row takes its type from the principal
		// itself, not from principalType.
		getJdbcTemplate().update("DELETE FROM TBL_SYS_ROLE_ASSIGN WHERE ROLE_ID=? AND PRINCIPAL_TYPE=?",
				new Object[] { roleId, principalType });
		for (Iterator it = principals.iterator(); it.hasNext();) {
			add((Principal) it.next(), roleId);
		}
	}
}
