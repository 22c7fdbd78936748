/*
 * Serializable bean for one department, with string-typed flags and level, holding both a parent
 * id and a parent object reference.
 */
package com.caltavex.service.system.usersupport;

/**
 * 部门（Hibernate 实体 Department）。
 */
public class Department implements java.io.Serializable {
	private String deptID;
	/**
	 * Set independently of parent. Nothing in this class keeps the two in step, so code that
	 * changes one should update the other.
	 */
	private String parentID;
	private String deptType;
	private String deptName;
	private String leaf;
	private String level;
	private String valid;
	/**
	 * Holds the parent as a linked object, so a chain of departments can be walked with getParent
	 * until it returns null.
	 */
	private Department parent;

	public String getDeptID() {
		return deptID;
	}

	public void setDeptID(String deptID) {
		this.deptID = deptID;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getDeptType() {
		return deptType;
	}

	public void setDeptType(String deptType) {
		this.deptType = deptType;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public Department getParent() {
		return parent;
	}

	public void setParent(Department parent) {
		this.parent = parent;
	}
}
