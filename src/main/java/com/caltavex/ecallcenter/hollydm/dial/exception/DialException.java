/*
 * Unchecked exception that carries an optional error code alongside the message and the optional
 * cause, which are handed to the base exception.
 */
package com.caltavex.ecallcenter.hollydm.dial.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

public class DialException extends BaseRuntimeException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null when the exception is built through a constructor that takes no code.
	 */
	private String errCode=null;

	public DialException(String errMsg){
		super(errMsg);
	}
	
	public DialException(String errCode,String errMsg){
		super(errMsg);
		this.errCode=errCode;
	}

	public DialException(String errMsg, Throwable cause) {
		super(errMsg, cause);
	}
	
	public DialException(String errCode,String errMsg, Throwable cause) {
		super(errMsg, cause);
		this.errCode=errCode;
	}

}
