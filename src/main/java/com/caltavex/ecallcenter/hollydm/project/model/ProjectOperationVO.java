/*
 * A list row that is immutable in practice: the constructor sets all five fields once and only
 * getters follow, so a row cannot change after it is built.
 */
package com.caltavex.ecallcenter.hollydm.project.model;

/**
 * 项目参与的业务模块（项目业务列表的一行）
 */
public class ProjectOperationVO {

	private String projectId;
	private String moduleId;
	private String moduleName;
	private String operationName;
	private String attendTime;

	/**
	 * The attend time is kept as the string passed in, with no parsing or format check.
	 */
	public ProjectOperationVO(String projectId, String moduleId, String moduleName, String operationName,
			String attendTime) {
		this.projectId = projectId;
		this.moduleId = moduleId;
		this.moduleName = moduleName;
		this.operationName = operationName;
		this.attendTime = attendTime;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getOperationName() {
		return operationName;
	}

	public String getAttendTime() {
		return attendTime;
	}
}
