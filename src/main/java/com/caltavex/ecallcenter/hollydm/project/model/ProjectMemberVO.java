/*
 * Read-side row for member lists that combines an employee's identity with role, group and user
 * data. Instances come either from the no-argument constructor plus setters, or from the
 * seven-argument constructor that fills every field at once.
 */
package com.caltavex.ecallcenter.hollydm.project.model;

/**
 * A project member as shown in lists: the employee, its roles and user groups.
 */
public class ProjectMemberVO {

	private String employeeId;
	private String employeeCode;
	private String employeeName;
	/**
	 * Role and user group are each one string, so more than one role or group has to arrive as a
	 * single combined text.
	 */
	private String role;
	private String userGroup;
	private String userId;
	/**
	 * Validity is held as a string here, unlike the boolean flag on the policy bean.
	 */
	private String isValid;

	public ProjectMemberVO() {
	}

	public ProjectMemberVO(String employeeId, String employeeCode, String employeeName, String role,
			String userGroup, String userId, String isValid) {
		this.employeeId = employeeId;
		this.employeeCode = employeeCode;
		this.employeeName = employeeName;
		this.role = role;
		this.userGroup = userGroup;
		this.userId = userId;
		this.isValid = isValid;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(String userGroup) {
		this.userGroup = userGroup;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
}
