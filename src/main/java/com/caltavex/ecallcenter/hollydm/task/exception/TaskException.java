/*
 * Exception thrown by the task model's state changes; its constructors pass the message, the cause
 * or both straight to BaseRuntimeException.
 */
package com.caltavex.ecallcenter.hollydm.task.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * 任务异常
 */
public class TaskException extends BaseRuntimeException {
    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }

    public TaskException(String message) {
        super(message);
    }

    public TaskException(Throwable cause) {
        super(cause);
    }
}
