/*
 * Holds one SMS text sent in a batch to several numbers, adding a subject to the base multi-media
 * fields and a validate check that the subject is not blank.
 */
package com.caltavex.ecallcenter.hollycc.channel.sms.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.AbstractMultiMedia;
import com.caltavex.service.system.exception.BusinessException;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MultiSms extends AbstractMultiMedia{

	public String subject;
	
	@Override
	public boolean validate(List errorMsgList) throws BusinessException {
		super.validate(errorMsgList);
		
		if(StringUtils.trimToNull(subject) == null){
			errorMsgList.add("短信内容不能为空!");
		}
		
		return errorMsgList.size() <= 0 ;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
	
}
