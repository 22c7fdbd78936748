/*
 * A composite key pairing a project id with a module id, compared and hashed on exactly those two
 * fields.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 归档项目业务的联合主键
 */
public class ArcDMProjectOperationPK implements Serializable {

	private String projectId;
	private String moduleId;

	public ArcDMProjectOperationPK() {
	}

	public ArcDMProjectOperationPK(String projectId, String moduleId) {
		this.projectId = projectId;
		this.moduleId = moduleId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public boolean equals(Object o) {
		// instanceof also rejects null, so equals(null) returns false.
		if (!(o instanceof ArcDMProjectOperationPK))
			return false;
		ArcDMProjectOperationPK pk = (ArcDMProjectOperationPK) o;
		return new EqualsBuilder().append(projectId, pk.getProjectId()).append(moduleId, pk.getModuleId()).isEquals();
	}

	public int hashCode() {
		// Mutable fields feed the hash, so a key must not change while a HashSet or HashMap holds
		// it, or it can no longer be found.
		return new HashCodeBuilder().append(projectId).append(moduleId).toHashCode();
	}


}
