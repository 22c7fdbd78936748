/*
 * Job-module exception whose three constructors pass a message, a cause, or both straight to
 * BaseRuntimeException.
 */
package com.caltavex.ecallcenter.hollydm.job.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

public class JobException extends BaseRuntimeException {

    public JobException(String msg, Throwable ex) {
    	
	    super(msg, ex);
    }

	public JobException(String msg) {
		super(msg);
	}
    
	public JobException(Throwable ex) {
		super(ex);
	}
    
}
