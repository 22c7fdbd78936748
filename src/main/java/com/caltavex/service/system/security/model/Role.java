/*
 * Plain serializable holder for one role, pairing its identifier with its display name, which
 * RoleAssignManager.queryRole fills from each query row.
 */
package com.caltavex.service.system.security.model;

/**
 * 角色（表 TBL_SYS_ROLES）。
 */
public class Role implements java.io.Serializable {
	private String roleId;
	private String roleName;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
