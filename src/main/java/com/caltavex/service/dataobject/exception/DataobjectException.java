/*
 * Unchecked exception for data object errors that carries only a message.
 */
package com.caltavex.service.dataobject.exception;

public class DataobjectException extends com.caltavex.framework.exception.BaseRuntimeException {

	public DataobjectException(String msg) {
		super(msg);
	}
}
