/*
 * Composite-key bean linking a role id to a function id, whose equality and hashing use both
 * fields together.
 */
package com.caltavex.service.system.usersupport;

/**
 * 角色的功能（表 TBL_SYS_ROLE_FUNCTION）：角色 ID 与功能 ID。
 */
public class TblSysRoleFunction implements java.io.Serializable {
	private String roleId;
	private String functionId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	/** 复合主键：两个字段都相等即相等 */
	public boolean equals(Object o) {
		if (!(o instanceof TblSysRoleFunction)) {
			return false;
		}
		TblSysRoleFunction other = (TblSysRoleFunction) o;
		// Both fields pass through String.valueOf, so null fields compare as equal instead of
		// throwing.
		return String.valueOf(roleId).equals(String.valueOf(other.roleId)) && String.valueOf(functionId).equals(String.valueOf(other.functionId));
	}

	public int hashCode() {
		// Mirrors equals field for field, so objects that are equal always share a hash code.
		return String.valueOf(roleId).hashCode() * 31 + String.valueOf(functionId).hashCode();
	}
}
