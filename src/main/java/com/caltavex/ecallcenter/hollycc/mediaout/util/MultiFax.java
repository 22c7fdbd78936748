/*
 * Describes an outgoing fax and validates it. After the inherited checks it requires a non-blank
 * subject and that fileName exists under fileStorePos via fileAccessProtocol. Failures are
 * collected in the caller's list.
 */
package com.caltavex.ecallcenter.hollycc.mediaout.util;

import com.caltavex.ecallcenter.hollycc.util.FileAccessUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MultiFax extends AbstractMultiMedia {
	
	public String subject;
	public String fileStorePos;
	public String fileName;
	public String fileAccessProtocol = "direct";
	
	@Override
	public boolean validate(List errorMsgList) {
		super.validate(errorMsgList);
		if (StringUtils.trimToNull(subject) == null) {
			errorMsgList.add("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u2cbb\ufffd\ufffd\u03aa\ufffd\ufffd!");
		}
		// Unlike email attachments, this check always runs, so a fax with no fileName is still
		// passed to FileAccessUtil.
		if (!FileAccessUtil.checkExistsFile(fileStorePos, fileName, fileAccessProtocol)) {
			errorMsgList.add("\ufffd\u07b7\ufffd\ufffd\ufffd\ufffd\u02b4\ufffd\ufffd\ufffd\ufffd\u013c\ufffd!");
		}
		// False whenever the list holds any message, including ones present before the call.
		return errorMsgList.size() > 0 ? false : true;
	}

	public String getFileAccessProtocol() {
		return fileAccessProtocol;
	}

	public void setFileAccessProtocol(String fileAccessProtocol) {
		this.fileAccessProtocol = fileAccessProtocol;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileStorePos() {
		return fileStorePos;
	}

	public void setFileStorePos(String fileStorePos) {
		this.fileStorePos = fileStorePos;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
