package com.caltavex.ecallcenter.hollycc.exception;

/**
 * DAOException: runtime exception of this layer, carrying a message and its cause.
 */
public class DAOException extends RuntimeException {
	public DAOException() {
	}

	public DAOException(String message) {
		super(message);
	}

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}

	public DAOException(Throwable cause) {
		super(cause);
	}
}
