/*
 * Composite key of a project and a user, serializable so it can serve as an identifier. Because
 * equals and hashCode both use the two ids, keys built separately from the same pair match in
 * hash-based collections.
 */
package com.caltavex.ecallcenter.hollydm.project.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class DMProjectMemberPK implements Serializable {

	private String projectId;

	private String userId;

	public DMProjectMemberPK() {
	}

	public DMProjectMemberPK(String projectId, String userId) {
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

	/**
	 * Either id may be null. EqualsBuilder treats two nulls as equal, so a key with both ids null
	 * equals any other such key.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof DMProjectMemberPK))
			return false;
		DMProjectMemberPK pk = (DMProjectMemberPK) o;
		return new EqualsBuilder().append(projectId, pk.getProjectId()).append(userId, pk.getUserId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(projectId).append(userId).toHashCode();
	}
}
