/*
 * Describes an e-mail on top of the shared multimedia base: a subject, a body that is either
 * inline text or a stored file, and attachment files under one storage location. validate gathers
 * every problem into the caller's list. Each file check goes through FileAccessUtil with
 * fileStorePos and fileAccessProtocol.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.AbstractMultiMedia;
import com.caltavex.ecallcenter.hollycc.util.FileAccessUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 多媒体 - 电子邮件
 *
 */
public class MultiEmail extends AbstractMultiMedia {

	public String subject;
	
    public String fileStorePos;	//电子邮件附件所在的存储位置

    public String[] attachementFileName; //邮件存放附件的名称

    public String bodyContent;	//邮件正文内容

    /**
     * "plain" means bodyContent is the text itself. Any other value makes validate treat
     * bodyContent as a file name under fileStorePos.
     */
    public String bodyContentType = "plain"; //邮件正文类型

    public boolean isGenerateFaxFile = true;
    
    /**
     * This value is passed unchanged to FileAccessUtil for every file check.
     */
    public String fileAccessProtocol = "direct";
    
	public MultiEmail() {
		
	}
	
	public boolean validate(List errorMsgList){
		// The base checks run first and add to the same list. callNo, inherited from the base
		// class, is the value checked as the sender.
		super.validate(errorMsgList);
		if(StringUtils.trimToNull(callNo) == null){
			errorMsgList.add("无邮件发件人!");
		}
		if(StringUtils.trimToNull(subject) == null){
			errorMsgList.add("邮件主题不能为空!");
		}
		if(!"plain".equals(bodyContentType) &&
		        !FileAccessUtil.checkExistsFile(fileStorePos, bodyContent, fileAccessProtocol)){
			errorMsgList.add("无法访问邮件正文文件!");
		}
		if(attachementFileName != null && attachementFileName.length > 0){
			for(int i = 0;i < attachementFileName.length;i++){
				// Each attachment is checked on its own, and its message carries the zero-based
				// index and the name, e.g. index 2 for the third file.
				if(!FileAccessUtil.checkExistsFile(fileStorePos, attachementFileName[i], fileAccessProtocol))
					errorMsgList.add("无法访问邮件附件文件"+i+":"+attachementFileName[i]);
			}
		}
		// Counts every message in the list, including any that were there before the call, so a
		// non-empty list passed in makes this return false.
		return errorMsgList.size() <= 0;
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

    public boolean isGenerateFaxFile() {
        return isGenerateFaxFile;
    }

    public void setGenerateFaxFile(boolean isGenerateFaxFile) {
        this.isGenerateFaxFile = isGenerateFaxFile;
    }
}
