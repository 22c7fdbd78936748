package com.caltavex.ecallcenter.hollycc.exception;

/**
 * BusinessException: runtime exception of this layer, carrying a message and its cause.
 */
public class BusinessException extends RuntimeException {
	public BusinessException() {
	}

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}

	public BusinessException(Throwable cause) {
		super(cause);
	}
}
