/*
 * Business exception for call-recording errors, built from a message only.
 */
package com.caltavex.service.record.exception;

import com.caltavex.ecallcenter.hollycc.exception.BusinessException;

/**
 * 录音记录异常，如录音记录不存在
 */
public class RecordException extends BusinessException {

	public RecordException(String message) {
		super(message);
	}
}
