/*
 * Bean for a list row that joins a script's own data, such as name, type, status and creator, with
 * the project it is linked to and the validity of that link. Every value is a string set through
 * the setters, and the class has no constructor besides the implicit one.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.form;

/**
 * A script of a project, with the validity of its link to the project.
 */
public class ProjectScriptVO {

	private String scriptId;
	private String scriptName;
	private String scriptDesc;
	private String scriptType;
	/**
	 * This is the script's own status, separate from isValid below.
	 */
	private String statusId;
	private String creator;
	private String createTime;
	private String projectId;
	/**
	 * This flag belongs to the project link, not to the script itself, whose own status is held in
	 * statusId.
	 */
	private String isValid;

	public String getScriptId() {
		return scriptId;
	}

	public void setScriptId(String scriptId) {
		this.scriptId = scriptId;
	}

	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public String getScriptDesc() {
		return scriptDesc;
	}

	public void setScriptDesc(String scriptDesc) {
		this.scriptDesc = scriptDesc;
	}

	public String getScriptType() {
		return scriptType;
	}

	public void setScriptType(String scriptType) {
		this.scriptType = scriptType;
	}

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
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

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
}
