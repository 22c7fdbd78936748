/*
 * Struts form bean carrying one uploaded file, which Struts sets through setFile from the request
 * field named file.
 */
package com.caltavex.ecallcenter.hollydm.sample.web.struts.form;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class SampleUploadForm extends ActionForm {

	private FormFile file;

	public FormFile getFile() {
		return file;
	}

	public void setFile(FormFile file) {
		this.file = file;
	}
}
