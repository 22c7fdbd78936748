package com.caltavex.ecallcenter.hollycc.arrange.exception;

import org.springframework.core.NestedRuntimeException;

/**
 * Unchecked, because it extends Spring's runtime base, so throws clauses are optional.
 */
public class ArrangeException extends NestedRuntimeException {

    /**
     * Constructor for ArrangeException.
     * @param msg 异常信息
     */
    public ArrangeException(String msg) {
        super(msg);
    }
}
