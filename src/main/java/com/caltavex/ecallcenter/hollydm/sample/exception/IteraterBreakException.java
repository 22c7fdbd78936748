/*
 * Exception type that passes its message and cause straight to BaseRuntimeException. The
 * no-argument constructor uses an empty message.
 */
package com.caltavex.ecallcenter.hollydm.sample.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * 
 * 描述：抛出该异常的时候会提前停止循环
 *
 */
public class IteraterBreakException extends BaseRuntimeException {

	public IteraterBreakException(String msg, Throwable ex) {
		super(msg, ex);
	}

	public IteraterBreakException(String msg) {
		super(msg);
	}

	public IteraterBreakException(Throwable ex) {
		super(ex);
	}

	public IteraterBreakException() {
		super("");
	}
}
