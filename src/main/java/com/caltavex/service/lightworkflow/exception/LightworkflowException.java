/*
 * Runtime exception type raised by the light workflow init and listener code; its constructors
 * pass a message, a cause or both to BaseRuntimeException.
 */
package com.caltavex.service.lightworkflow.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

public class LightworkflowException extends BaseRuntimeException {
	public LightworkflowException(String message, Throwable cause) {
		super(message, cause);
	}

	public LightworkflowException(String message) {
		super(message);
	}
	public LightworkflowException(Throwable cause) {
		super(cause);
	}
}
