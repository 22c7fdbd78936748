/*
 * A plain Serializable bean with getters and setters for a policy's id, name, project,
 * description, creator, creation time and validity, all held as strings with no checks or logic.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

/**
 * 归档项目的分配、排序、配额、抽取策略的公共部分
 */
public class ArcDMPolicy implements Serializable {

	private String id;
	private String name;
	private String projectId;
	private String description;
	private String creator;
	/**
	 * Kept as text; nothing here parses it or checks its format.
	 */
	private String createTime;
	/**
	 * A string flag whose allowed values are not checked here.
	 */
	private String isValid;

	/**
	 * Leaves every field null.
	 */
	public ArcDMPolicy() {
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

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}


}
