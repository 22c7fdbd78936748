/*
 * Struts form bean carrying an uploaded Excel file and a separate file-name field; the name is not
 * derived from the upload here.
 */
package com.caltavex.service.system.mapping.web.struts.form;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 上传 Excel 文件的表单：文件与其文件名。
 */
public class FileForm extends ActionForm {
	private FormFile excelFile;
	private String fname;

	public FormFile getExcelFile() {
		return excelFile;
	}

	public void setExcelFile(FormFile excelFile) {
		this.excelFile = excelFile;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}
}
