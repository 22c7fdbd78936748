package com.caltavex.business.opportunity.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * <p>
 * 商机单运行异常
 * <p>
 * </p>
 */
public class OpportunityException extends BaseRuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * @param message 异常
     * @param cause 异常
     */
    public OpportunityException(String message, Throwable cause) {
        // All three constructors pass their arguments unchanged to the BaseRuntimeException
        // constructor of the same shape.
        super(message, cause);
    }

    /**
     * @param message 异常
     */
    public OpportunityException(String message) {
        super(message);
    }

    /**
     * @param cause 异常
     */
    public OpportunityException(Throwable cause) {
        super(cause);
    }
    
}
