/*
 * Struts upload form that binds a project id, a subject and a multipart file part from one
 * request.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.form;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class TemplateUploadForm extends ActionForm {

	private String projectId;
	private String templateSubject;
	/**
	 * The uploaded file as Struts exposes it. The form only holds it; reading the content is left
	 * to the caller.
	 */
	private FormFile file;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getTemplateSubject() {
		return templateSubject;
	}

	public void setTemplateSubject(String templateSubject) {
		this.templateSubject = templateSubject;
	}

	public FormFile getFile() {
		return file;
	}

	public void setFile(FormFile file) {
		this.file = file;
	}
}
