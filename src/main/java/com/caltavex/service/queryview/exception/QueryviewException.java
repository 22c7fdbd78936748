/*
 * Unchecked error raised when a query view cannot be built, validated or run.
 */
package com.caltavex.service.queryview.exception;

public class QueryviewException extends com.caltavex.framework.exception.BaseRuntimeException {

	public QueryviewException(String msg) {
		super(msg);
	}
}
