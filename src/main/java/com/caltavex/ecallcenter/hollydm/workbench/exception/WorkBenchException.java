package com.caltavex.ecallcenter.hollydm.workbench.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * @类名  ：WorkBenchException
 *
 * @功能描述 ：工作平台异常
 *
 */
public class WorkBenchException extends BaseRuntimeException { 
	private static final long serialVersionUID = 1L;
	
	/**
	 * 错误代码
	 */
	private String errCode= null;
	/**
	 * Constructs a new runtime exception with the specified detail message.
	 *
	 * @param message 错误消息
	 */
	public WorkBenchException(String message) {
	    super(message);
	}

	/**
	 * Sets errCode along with the message. The message-only and message-with-cause constructors
	 * leave errCode null, so code reading it must allow for null.
	 */
	public WorkBenchException(String errCode,String message) {
	    super(message);
	    this.errCode = errCode;
	}
	
	/**
	 * Constructs a new runtime exception with the specified detail message and
	 * cause.
	 * 
	 * @param message 错误消息
	 * @param throwable 异常堆栈
	 */
	public WorkBenchException(String message, Throwable throwable) {
	    super(message,throwable);
	}
	
	/**
	 * Same as the two-string form, but also keeps the cause.
	 */
	public WorkBenchException(String errCode,String message, Throwable throwable) {
		super(message,throwable);
		this.errCode = errCode;
	}
	
}
