/*
 * A composite key pairing a project id with a script id; equals and hashCode use the same two
 * fields, so equal keys always share a hash.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 归档项目脚本的联合主键
 */
public class ArcDMProjectScriptPK implements Serializable {

	private String projectId;
	private String scriptId;

	public ArcDMProjectScriptPK() {
	}

	/**
	 * The no-arg constructor leaves both parts null; this one sets both.
	 */
	public ArcDMProjectScriptPK(String projectId, String scriptId) {
		this.projectId = projectId;
		this.scriptId = scriptId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getScriptId() {
		return scriptId;
	}

	public void setScriptId(String scriptId) {
		this.scriptId = scriptId;
	}

	public boolean equals(Object o) {
		// A subclass instance also passes this test, and the comparison then uses only the two
		// field values.
		if (!(o instanceof ArcDMProjectScriptPK))
			return false;
		ArcDMProjectScriptPK pk = (ArcDMProjectScriptPK) o;
		return new EqualsBuilder().append(projectId, pk.getProjectId()).append(scriptId, pk.getScriptId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(projectId).append(scriptId).toHashCode();
	}


}
