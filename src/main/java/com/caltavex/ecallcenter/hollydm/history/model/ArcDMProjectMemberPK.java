/*
 * A composite key of a project id and a user id. Two keys are equal when both parts are equal, and
 * the hash is built from the same two parts, so equal keys hash alike.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 归档项目成员的联合主键
 */
public class ArcDMProjectMemberPK implements Serializable {

	private String projectId;
	private String userId;

	public ArcDMProjectMemberPK() {
	}

	public ArcDMProjectMemberPK(String projectId, String userId) {
		this.projectId = projectId;
		this.userId = userId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean equals(Object o) {
		if (!(o instanceof ArcDMProjectMemberPK))
			return false;
		ArcDMProjectMemberPK pk = (ArcDMProjectMemberPK) o;
		// EqualsBuilder compares each pair with equals and treats two nulls as equal.
		return new EqualsBuilder().append(projectId, pk.getProjectId()).append(userId, pk.getUserId()).isEquals();
	}

	public int hashCode() {
		// Both fields are mutable, so a key must not change while it sits in a hash-based
		// collection.
		return new HashCodeBuilder().append(projectId).append(userId).toHashCode();
	}


}
