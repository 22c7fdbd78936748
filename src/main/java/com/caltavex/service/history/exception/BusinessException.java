/*
 * Archiving error type that specializes the call-center BusinessException, passing the message and
 * optional cause straight through.
 */
package com.caltavex.service.history.exception;

/**
 * 数据归档出错。
 */
public class BusinessException extends com.caltavex.ecallcenter.hollycc.exception.BusinessException {

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}
