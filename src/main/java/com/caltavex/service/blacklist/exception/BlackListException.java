/*
 * Unchecked exception that BlackListManagerImpl throws for blank or duplicate content.
 */
package com.caltavex.service.blacklist.exception;

public class BlackListException extends com.caltavex.framework.exception.BaseRuntimeException {

	public BlackListException(String msg) {
		super(msg);
	}
}
