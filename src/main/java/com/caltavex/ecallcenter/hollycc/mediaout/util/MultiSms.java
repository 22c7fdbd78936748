/*
 * Describes an outgoing SMS whose only local rule is a non-blank subject, checked after the
 * inherited validation. It returns true only when the shared error list ends up empty.
 */
package com.caltavex.ecallcenter.hollycc.mediaout.util;

import com.caltavex.service.system.exception.BusinessException;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MultiSms extends AbstractMultiMedia {
	
	public String subject;

	@Override
	public boolean validate(List errorMsgList) throws BusinessException {
		super.validate(errorMsgList);
		if (StringUtils.trimToNull(subject) == null) {
			errorMsgList.add("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0772\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd!");
		}
		return errorMsgList.size() > 0 ? false : true;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
