/*
 * Composite-key bean for one role assignment, whose equality and hashing use the user code and
 * role id together.
 */
package com.caltavex.service.system.usersupport;

/**
 * 角色分配（表 TBL_SYS_ROLE_ASSIGN）：被授权者 ID（用户工号等）与角色 ID。
 */
public class TblSysRoleAssign implements java.io.Serializable {
	private String userCode;
	private String roleId;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/** 复合主键：两个字段都相等即相等 */
	public boolean equals(Object o) {
		if (!(o instanceof TblSysRoleAssign)) {
			return false;
		}
		TblSysRoleAssign other = (TblSysRoleAssign) o;
		// String.valueOf turns a null field into "null", so two null fields count as equal and no
		// NullPointerException is thrown.
		return String.valueOf(userCode).equals(String.valueOf(other.userCode)) && String.valueOf(roleId).equals(String.valueOf(other.roleId));
	}

	public int hashCode() {
		// Uses the same conversion as equals, which keeps hashCode consistent with it in hash sets
		// and maps.
		return String.valueOf(userCode).hashCode() * 31 + String.valueOf(roleId).hashCode();
	}
}
