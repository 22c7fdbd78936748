package com.caltavex.ecallcenter.hollydm.service.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * Failure while reading or writing outbound service, operation and media records.
 */
public class ServiceException extends BaseRuntimeException {

	public ServiceException(String msg, Throwable ex) {
		super(msg, ex);
	}

	public ServiceException(String msg) {
		super(msg);
	}

	public ServiceException(Throwable ex) {
		super(ex);
	}
}
