/*
 * Unchecked exception that carries validation messages from business code type management.
 */
package com.caltavex.service.config.bizcode.exception;

public class ConfigCodeException extends com.caltavex.framework.exception.BaseRuntimeException {

	public ConfigCodeException(String msg) {
		super(msg);
	}
}
