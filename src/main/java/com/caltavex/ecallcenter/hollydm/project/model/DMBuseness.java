/*
 * Holds one business entry attached to a project: the owning projectId, the business type id and
 * name, the entry's own id and name, and a free-text desc. All fields are strings with plain
 * accessors and no checks.
 */
package com.caltavex.ecallcenter.hollydm.project.model;

public class DMBuseness {
    /**
     * Holds the id of the owning project; nothing here checks that such a project exists.
     */
    private String projectId;
    private String busenessTypeId;
    private String busenessId;
    private String busenessTypeName;
    private String busenessName;
    private String desc;
	public String getBusenessId() {
		return busenessId;
	}
	public void setBusenessId(String busenessId) {
		this.busenessId = busenessId;
	}
	public String getBusenessName() {
		return busenessName;
	}
	public void setBusenessName(String busenessName) {
		this.busenessName = busenessName;
	}
	public String getBusenessTypeId() {
		return busenessTypeId;
	}
	public void setBusenessTypeId(String busenessTypeId) {
		this.busenessTypeId = busenessTypeId;
	}
	public String getBusenessTypeName() {
		return busenessTypeName;
	}
	public void setBusenessTypeName(String busenessTypeName) {
		this.busenessTypeName = busenessTypeName;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

   
}
