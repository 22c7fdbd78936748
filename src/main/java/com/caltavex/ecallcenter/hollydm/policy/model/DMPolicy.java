/*
 * Plain serializable bean of identity, ownership and audit fields for a policy, each stored and
 * returned without checks; the creation time is kept as a string rather than a date type.
 */
package com.caltavex.ecallcenter.hollydm.policy.model;

import java.io.Serializable;

/**
 * Common part of the assign, order, quota and extract policies of a project.
 */
public class DMPolicy implements Serializable {

	private String id;
	private String name;
	private String projectId;
	private String description;
	private String creator;
	private String createTime;
	/**
	 * Exposed as getIsValid and setIsValid rather than isIsValid, so bean tools see a property
	 * named isValid. It is false until set.
	 */
	private boolean isValid;

	public DMPolicy() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public boolean getIsValid() {
		return isValid;
	}

	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}
}
