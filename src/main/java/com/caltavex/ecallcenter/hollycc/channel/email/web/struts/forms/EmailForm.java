/*
 * Struts form that binds an uploaded FormFile together with strings for the mail file's path, name
 * and direction.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.web.struts.forms;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 邮件附件上传表单：附件文件及邮件文件的路径、名称、方向。
 */
public class EmailForm extends ActionForm {
	/**
	 * Struts fills this from a multipart request; the form keeps only the handle, so reading or
	 * saving the uploaded content is left to the action that uses it.
	 */
	private FormFile attFile;
	private String filePath;
	private String fileName;
	private String direction;

	public FormFile getAttFile() {
		return attFile;
	}

	public void setAttFile(FormFile attFile) {
		this.attFile = attFile;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}
