/*
 * Unchecked exception for product type operations, declared by the type DAO and the type service;
 * each constructor passes its message and cause to BaseRuntimeException.
 */
package com.caltavex.business.product.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

public class ProductTypeException extends BaseRuntimeException {

    private static final long serialVersionUID = 1L;

    public ProductTypeException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ProductTypeException(String msg) {
        super(msg);
    }

    public ProductTypeException(Throwable cause) {
        super(cause);
    }
}
