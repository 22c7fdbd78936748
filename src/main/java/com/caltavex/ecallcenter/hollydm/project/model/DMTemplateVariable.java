/*
 * Serializable bean tying a named variable of a project's template to a field code of a sample
 * template, keyed by its own id. It holds values only, with no checks and no equality beyond
 * identity.
 */
package com.caltavex.ecallcenter.hollydm.project.model;

import java.io.Serializable;

/**
 * A variable of a project's media template, standing for a field of the sample template.
 */
public class DMTemplateVariable implements Serializable {

	private String id;
	private String projectId;
	private String sampleTemplateId;
	/**
	 * The variable name and field code are stored as given, with no trimming or case change.
	 */
	private String variableName;
	private String fieldCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getSampleTemplateId() {
		return sampleTemplateId;
	}

	public void setSampleTemplateId(String sampleTemplateId) {
		this.sampleTemplateId = sampleTemplateId;
	}

	public String getVariableName() {
		return variableName;
	}

	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}

	public String getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}
}
