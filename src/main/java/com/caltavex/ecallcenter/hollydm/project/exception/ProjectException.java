/*
 * Exception for the project module whose three constructors pass a message, a cause, or both
 * unchanged to the base class.
 */
package com.caltavex.ecallcenter.hollydm.project.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

public class ProjectException extends BaseRuntimeException {

	public ProjectException(String msg, Throwable ex) {
		super(msg, ex);
	}

	public ProjectException(String msg) {
		super(msg);
	}

	public ProjectException(Throwable ex) {
		super(ex);
	}
}
