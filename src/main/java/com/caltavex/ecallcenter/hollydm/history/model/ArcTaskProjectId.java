/*
 * A composite key of a task id and a project id. The ids are set only through setters, since no
 * constructor takes them, and equality and the hash both use the two ids.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 归档任务项目中间表的联合主键
 */
public class ArcTaskProjectId implements Serializable {

	private String taskId;
	private String projectId;

	public ArcTaskProjectId() {
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public boolean equals(Object o) {
		if (!(o instanceof ArcTaskProjectId))
			return false;
		ArcTaskProjectId pk = (ArcTaskProjectId) o;
		// The task id is compared first, then the project id; a null part equals only a null part.
		return new EqualsBuilder().append(taskId, pk.getTaskId()).append(projectId, pk.getProjectId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(taskId).append(projectId).toHashCode();
	}


}
