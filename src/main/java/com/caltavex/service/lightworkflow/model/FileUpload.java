/*
 * Serializable bean for one attachment row, linking a stored file to its ticket and recording who
 * uploaded it and when.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

/**
 * 单据附件(LIGHTWF_FILE_UPLOAD)
 */
public class FileUpload implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Own key of the attachment, separate from the owning ticket's id.
	 */
	private String fileId;
	private String ticketId;	// 所属单据
	/**
	 * The name the uploaded file had and the name used on the server are kept as two fields, and
	 * nothing here requires them to match.
	 */
	private String fileName;	// 上传时的文件名
	private String serverFileName;	// 服务器上的文件名
	private String remark;	// 备注
	/**
	 * Upload time is text, so its format is whatever the writer supplies; uploader is a plain user
	 * id string.
	 */
	private String uploadTime;	// 上传时间
	private String uploadUser;	// 上传人

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getServerFileName() {
		return serverFileName;
	}

	public void setServerFileName(String serverFileName) {
		this.serverFileName = serverFileName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getUploadUser() {
		return uploadUser;
	}

	public void setUploadUser(String uploadUser) {
		this.uploadUser = uploadUser;
	}

}
