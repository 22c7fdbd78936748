/*
 * Unchecked product exception; each of its three constructors passes the message, the cause or
 * both straight to BaseRuntimeException.
 */
package com.caltavex.business.product.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

public class ProductException extends BaseRuntimeException {

    private static final long serialVersionUID = 1L;

    public ProductException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ProductException(String msg) {
        super(msg);
    }

    public ProductException(Throwable cause) {
        super(cause);
    }
}
