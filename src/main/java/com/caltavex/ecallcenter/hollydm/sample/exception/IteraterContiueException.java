/*
 * Exception type that hands its message and cause to BaseRuntimeException. The no-argument
 * constructor supplies an empty string as the message.
 */
package com.caltavex.ecallcenter.hollydm.sample.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * 
 * 描述：抛出该异常的时候会提前直接进入下一次循环
 */
public class IteraterContiueException extends BaseRuntimeException {

	public IteraterContiueException(String msg, Throwable ex) {
		super(msg, ex);
	}

	public IteraterContiueException(String msg) {
		super(msg);
	}

	public IteraterContiueException(Throwable ex) {
		super(ex);
	}

	public IteraterContiueException() {
		super("");
	}
}
