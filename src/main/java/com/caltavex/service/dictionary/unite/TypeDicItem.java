/*
 * Dictionary item that also carries its kind's code and that kind's readable name.
 */
package com.caltavex.service.dictionary.unite;

import com.caltavex.service.dictionary.self.DicItem;

/**
 * 带字典种类的字典项，由{@link DictionaryDao}提供。
 */
public interface TypeDicItem extends DicItem {

	public String getKind();

	public String getKindDescribeName();
}
