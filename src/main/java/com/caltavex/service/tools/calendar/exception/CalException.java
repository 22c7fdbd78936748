/*
 * Business exception for calendar errors that can carry an error code alongside the message and an
 * optional cause.
 */
package com.caltavex.service.tools.calendar.exception;

import com.caltavex.ecallcenter.hollycc.exception.BusinessException;

public class CalException extends BusinessException
{

	/**
	 * Stays null when the exception is built through the message-only constructors.
	 */
	private String errCode = null;
	
	public CalException(String errCode, String errMsg) {
		super(errMsg);
		this.errCode = errCode;
	}

	public CalException(String msg) {
		super(msg);
	}

	public CalException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public CalException(String errCode, String msg, Throwable cause) {
		super(msg, cause);
		this.errCode = errCode;
	}

	public String getErrCode() {
		return this.errCode;
	}

}
