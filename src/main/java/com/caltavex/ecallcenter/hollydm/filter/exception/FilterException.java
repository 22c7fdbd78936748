/*
 * Runtime exception for the filter module that passes its message, its cause, or both straight to
 * BaseRuntimeException.
 */
package com.caltavex.ecallcenter.hollydm.filter.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

public class FilterException extends BaseRuntimeException {

	public FilterException(String msg, Throwable ex) {
		super(msg, ex);
	}

	public FilterException(String msg) {
		super(msg);
	}

	public FilterException(Throwable ex) {
		super(ex);
	}
}
