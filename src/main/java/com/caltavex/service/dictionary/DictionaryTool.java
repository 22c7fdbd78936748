/*
 * Gathers dictionary items from every DictionaryDao bean in the Spring context injected into it;
 * DictionaryUtil looks it up as its last source. Items are kept only when their kind equals the
 * requested kind, and getMap turns them into a code-to-name map.
 */
package com.caltavex.service.dictionary;

import com.caltavex.service.dictionary.unite.DictionaryDao;
import com.caltavex.service.dictionary.unite.TypeDicItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 联合字典：汇集容器中所有{@link DictionaryDao}提供的字典项，按字典种类取用。
 */
public class DictionaryTool implements ApplicationContextAware {

	private ApplicationContext context;

	public void setApplicationContext(ApplicationContext context) throws BeansException {
		this.context = context;
	}

	/**
	 * 取指定种类的字典项列表，种类不存在时返回空列表。
	 */
	public List getDicItems(String kind) {
		// A null context or null kind gives an empty list. Each DAO's listDicItem result is
		// filtered by kind again and null lists are skipped; items from several DAOs are
		// concatenated in bean iteration order.
		List items = new ArrayList();
		if (context == null) {
			return items;
		}
		Iterator daos = context.getBeansOfType(DictionaryDao.class).values().iterator();
		while (daos.hasNext()) {
			List list = ((DictionaryDao) daos.next()).listDicItem(kind, null);
			for (int i = 0; list != null && i < list.size(); i++) {
				TypeDicItem item = (TypeDicItem) list.get(i);
				if (kind != null && kind.equals(item.getKind())) {
					items.add(item);
				}
			}
		}
		return items;
	}

	/**
	 * 取指定种类的代码-名称映射。
	 */
	public Map getMap(String kind) {
		// A code repeated across DAOs keeps the later name at the earlier position.
		Map map = new LinkedHashMap();
		List items = getDicItems(kind);
		for (int i = 0; i < items.size(); i++) {
			TypeDicItem item = (TypeDicItem) items.get(i);
			map.put(item.getCode(), item.getName());
		}
		return map;
	}
}
