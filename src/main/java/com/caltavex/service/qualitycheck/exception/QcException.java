package com.caltavex.service.qualitycheck.exception;

import com.caltavex.ecallcenter.hollycc.exception.BusinessException;

/**
 * 功能：质检 异常
 */
public class QcException extends BusinessException {

	private String errCode = null;

	/**
	 * Constructor
	 * 
	 * @param errCode
	 *            错误码
	 * @param message
	 *            消息内容
	 */
	public QcException(String errCode, String message) {
		super(message);
		this.errCode = errCode;
	}

	/**
	 * Constructor 重载
	 * 
	 * @param message
	 *            消息内容
	 */
	public QcException(String message) {
		super(message);
	}

	/**
	 * Constructor 重载
	 * 
	 * @param message
	 *            消息内容
	 * @param cause
	 *            异常
	 */
	public QcException(String message, Throwable cause) {
		// The cause is passed up, so the original stack trace stays attached to this exception.
		super(message, cause);
	}

	/**
	 * Constructor 重载
	 * 
	 * @param errCode
	 *            错误码
	 * @param message
	 *            消息内容
	 * @param cause
	 *            异常
	 */
	public QcException(String errCode, String message, Throwable cause) {
		super(message, cause);
		this.errCode = errCode;
	}

	public String getErrCode() {
		return this.errCode;
	}

}
