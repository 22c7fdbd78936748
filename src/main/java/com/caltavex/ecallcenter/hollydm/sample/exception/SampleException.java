/*
 * Exception type whose three constructors pass a message, a cause or both to BaseRuntimeException.
 */
package com.caltavex.ecallcenter.hollydm.sample.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * 
 * 描述：数据管理的异常
 * 
 */
public class SampleException extends BaseRuntimeException {

	public SampleException(String msg, Throwable ex) {
		super(msg, ex);
	}

	public SampleException(String msg) {
		super(msg);
	}

	public SampleException(Throwable ex) {
		super(ex);
	}
}
