/*
 * Describes an outgoing email and checks it before use. validate runs the inherited checks, then
 * requires a non-blank callNo and subject. It then asks FileAccessUtil whether the body file and
 * each attachment exist under fileStorePos, using fileAccessProtocol. Failures are appended to the
 * caller's list, so one call reports every problem.
 */
package com.caltavex.ecallcenter.hollycc.mediaout.util;

import com.caltavex.ecallcenter.hollycc.util.FileAccessUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MultiEmail extends AbstractMultiMedia {

	public String subject;
	public String fileStorePos;
	public String[] attachementFileName;
	public String bodyContent;
	/**
	 * With the default "plain", bodyContent is never looked up as a file.
	 */
	public String bodyContentType = "plain";
	public String fileAccessProtocol = "direct";
	
	@Override
	public boolean validate(List errorMsgList) {
		super.validate(errorMsgList);
		if (StringUtils.trimToNull(callNo) == null) {
			errorMsgList.add("\ufffd\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		if (StringUtils.trimToNull(subject) == null) {
			errorMsgList.add("\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd\u2cbb\ufffd\ufffd\u03aa\ufffd\ufffd!");
		}
		// Any other body type, null included, makes bodyContent a file name that must exist.
		if (!"plain".equals(bodyContentType) && 
				!FileAccessUtil.checkExistsFile(fileStorePos, bodyContent, fileAccessProtocol)) {
			errorMsgList.add("\ufffd\u07b7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd!");
		}
		// A null or empty array skips the loop. Each missing attachment adds its own message with
		// its zero-based index, so a missing second file reports 1 and its name.
		if (attachementFileName != null && attachementFileName.length > 0) {
			for (int i = 0; i < attachementFileName.length; i++) {
				if (!FileAccessUtil.checkExistsFile(fileStorePos, attachementFileName[i], fileAccessProtocol)) {
					errorMsgList.add("\ufffd\u07b7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd" + i + ":" + attachementFileName[i]);
				}
			}
		}
		// Counts the whole list, so a list that already holds messages gives false even for a
		// complete email.
		return errorMsgList.size() > 0 ? false : true;
	}
	
	public String[] getAttachementFileName() {
		return attachementFileName;
	}

	public void setAttachementFileName(String[] attachementFileName) {
		this.attachementFileName = attachementFileName;
	}

	public String getBodyContent() {
		return bodyContent;
	}

	public void setBodyContent(String bodyContent) {
		this.bodyContent = bodyContent;
	}

	public String getBodyContentType() {
		return bodyContentType;
	}

	public void setBodyContentType(String bodyContentType) {
		this.bodyContentType = bodyContentType;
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

	public String getFileAccessProtocol() {
		return fileAccessProtocol;
	}

	public void setFileAccessProtocol(String fileAccessProtocol) {
		this.fileAccessProtocol = fileAccessProtocol;
	}
 
}
