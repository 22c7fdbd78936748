/*
 * A plain Serializable bean for one template variable: its id, the project and sample template it
 * belongs to, the variable name and the field code, all strings kept as given with no logic.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

/**
 * 归档项目的媒体模板变量，对应样本模板的字段
 */
public class ArcDMTemplateVariable implements Serializable {

	private String id;
	private String projectId;
	private String sampleTemplateId;
	private String variableName;
	/**
	 * Not checked against any template field here; the class only stores it.
	 */
	private String fieldCode;

	public ArcDMTemplateVariable() {
	}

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
