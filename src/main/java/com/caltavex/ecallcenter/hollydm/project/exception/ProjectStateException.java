/*
 * Signals a failed project state transition; each constructor hands its message, cause or both
 * straight to ProjectException.
 */
package com.caltavex.ecallcenter.hollydm.project.exception;

/**
 * 状态转换异常类
 */
public class ProjectStateException extends ProjectException {

    public ProjectStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProjectStateException(String message) {
        super(message);
    }

    public ProjectStateException(Throwable cause) {
        super(cause);
    }

}
