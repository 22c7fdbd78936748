/*
 * Struts form bean holding one uploaded file, filled by the framework from a multipart request.
 */
package com.caltavex.service.lightworkflow.web.struts.form;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 附件上传表单
 */
public class FileForm extends ActionForm {

	private FormFile formFile;

	public FormFile getFormFile() {
		return formFile;
	}

	public void setFormFile(FormFile formFile) {
		this.formFile = formFile;
	}

}
