/*
 * Common item type returned by DictionaryUtil; DicItemMap is the implementation it builds.
 */
package com.caltavex.service.dictionary.self;

/**
 * 数据字典项：代码、名称、是否有效。
 */
public interface DicItem {

	public String getCode();

	public String getName();

	public boolean isValid();
}
