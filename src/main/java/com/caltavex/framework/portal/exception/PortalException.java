package com.caltavex.framework.portal.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * Raised when the desktop modules cannot be read.
 */
public class PortalException extends BaseRuntimeException {

	public PortalException(String message) {
		super(message);
	}
}
