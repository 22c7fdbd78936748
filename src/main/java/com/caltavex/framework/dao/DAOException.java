package com.caltavex.framework.dao;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * Raised by the DAOs when the database access fails.
 */
public class DAOException extends BaseRuntimeException {

	public DAOException(String message) {
		super(message);
	}

	public DAOException(Throwable cause) {
		super(cause);
	}

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
