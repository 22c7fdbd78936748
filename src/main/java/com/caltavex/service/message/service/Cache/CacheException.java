/*
 * Unchecked wrapper that carries the underlying cause of a failed message-cache operation.
 */
package com.caltavex.service.message.service.Cache;

/**
 * 消息缓存操作失败
 */
public class CacheException extends RuntimeException {

	public CacheException(Throwable e) {
		super(e);
	}
}
