/*
 * Serializable bean for one employee row, holding only string fields with plain accessors.
 */
package com.caltavex.service.system.organization.model;

/**
 * 员工（表 TBL_SYS_EMPLOYEES）。
 */
public class Employee implements java.io.Serializable {
	/**
	 * employeeId is the key EmployeeManager reads and updates by, while employeeCode is a separate
	 * column that update can change.
	 */
	private String employeeId;
	private String employeeCode;
	private String employeeName;
	private String deptId;
	/**
	 * status and sex are free strings whose codes come from the table, and nothing here checks
	 * them.
	 */
	private String status;
	private String sex;
	private String email;
	private String creator;
	/**
	 * EmployeeManager.update does not write creator or createTime, so changing them on this bean
	 * leaves the stored values as they were.
	 */
	private String createTime;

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

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
