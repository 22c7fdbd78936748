/*
 * Unchecked wrapper thrown when a sequence value cannot be obtained, keeping the cause.
 */
package com.caltavex.service.idgenerator.service;

/**
 * 主键生成失败。
 */
public class IDGeneratorException extends RuntimeException {

	public IDGeneratorException(String message, Throwable cause) {
		super(message, cause);
	}
}
