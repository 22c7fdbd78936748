/*
 * Contract for loading unified-dictionary items filtered by a kind and a code.
 */
package com.caltavex.service.dictionary.unite;

import java.util.List;

/**
 * 联合字典的数据来源，返回{@link TypeDicItem}列表。
 */
public interface DictionaryDao {

	public List listDicItem(String kind, String code);
}
