/*
 * Unchecked through BaseRuntimeException; DictionaryUtil raises it when no source defines a
 * dictionary.
 */
package com.caltavex.service.dictionary;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * 数据字典不存在或无法读取时抛出。
 */
public class DictionaryException extends BaseRuntimeException {

	public DictionaryException(String msg) {
		super(msg);
	}
}
