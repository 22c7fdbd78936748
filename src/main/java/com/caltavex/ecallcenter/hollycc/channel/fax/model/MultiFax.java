/*
 * Describes one fax batch aimed at many numbers: a subject, plus either a stored file (position,
 * name and access protocol) or raw content bytes with an encoding, and flags that choose between
 * them. validate adds these fax checks to the base class checks and reports problems through the
 * shared message list. With isGenerateFaxFile true, either the stored file or the content bytes
 * must be present; with it false, the stored file itself must be reachable.
 */
package com.caltavex.ecallcenter.hollycc.channel.fax.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.AbstractMultiMedia;
import com.caltavex.ecallcenter.hollycc.util.FileAccessUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Title: 传真批量任务</p>
 */
public class MultiFax extends AbstractMultiMedia {
	/** 传真内容主题 */
	public String subject;
	/** 传真文件存储路径 */
	public String fileStorePos;
	/** 传真文件名称 */
	public String fileName;
	/** 文件存取方式，默认直接访问 */
	public String fileAccessProtocol = "direct";
	/** 传真内容，无内容文件时使用 */
	public byte[] faxContent;
	/** 内容字符编码 */
	public String contentEncode;
	/** 是否没有内容文件 */
	public boolean isNoContentFile;
	/** 是否生成传真文件，true：是，false：否**/
	public boolean isGenerateFaxFile = true;
	
	public byte[] getFaxContent() {
		return faxContent;
	}
	public void setFaxContent(byte[] faxContent) {
		this.faxContent = faxContent;
	}

	/**
	 * Collects messages instead of throwing: each failed check appends one message, and the result
	 * is true only when the list is empty afterwards, so a list passed in that already holds
	 * entries always yields false.
	 */
	@Override
	public boolean validate(List errorMsgList) {
		// Base class checks run first, so their messages come before the fax-specific ones in the
		// list.
		super.validate(errorMsgList);
		if(StringUtils.trimToNull(subject) == null){
			errorMsgList.add("传真主题不能为空!");
		}
		//如果生成传真文件，则要求有可访问的内容文件或传真内容
		if(isGenerateFaxFile){
			// With generation on, isNoContentFile picks the source to check: false requires
			// FileAccessUtil to reach the stored file, and true requires faxContent to be
			// non-null. For example, isNoContentFile true with faxContent null adds only the
			// no-content message and skips the file check, while an empty byte array passes.
			if(!isNoContentFile && !FileAccessUtil.checkExistsFile(fileStorePos, fileName, fileAccessProtocol)){
				errorMsgList.add("无法访问传真文件!");
			}else if(isNoContentFile && faxContent == null){
				errorMsgList.add("无传真内容!");
			}
		}else{
			// Without generation the stored file is used directly, so it must be reachable even
			// when isNoContentFile is set.
			if(!FileAccessUtil.checkExistsFile(fileStorePos, fileName, fileAccessProtocol)){
				errorMsgList.add("无法访问传真文件!");
			}
		}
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
	public boolean isNoContentFile() {
		return isNoContentFile;
	}
	public void setNoContentFile(boolean isNoContentFile) {
		this.isNoContentFile = isNoContentFile;
	}
	public String getContentEncode() {
		return contentEncode;
	}
	public void setContentEncode(String contentEncode) {
		this.contentEncode = contentEncode;
	}
	public boolean isGenerateFaxFile() {
		return isGenerateFaxFile;
	}
	public void setGenerateFaxFile(boolean isGenerateFaxFile) {
		this.isGenerateFaxFile = isGenerateFaxFile;
	}
	
	
}
