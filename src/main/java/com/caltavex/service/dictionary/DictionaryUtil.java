/*
 * Loads dictionaries by code type and caches the item lists in a static map; qls holds registered
 * queries, and both maps are guarded by locking on cache. getDicItems fills the cache through
 * load, which tries each source in turn, and the map and name helpers build on it. The data source
 * and session factory are fetched from DefaultBeanFactory on each query, so those beans must exist
 * before first use.
 */
package com.caltavex.service.dictionary;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.extraction.DicItemMap;
import com.caltavex.service.dictionary.self.DicItem;
import com.caltavex.service.dictionary.self.impl.SimpleDictionaryKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import net.sf.hibernate.SessionFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate.HibernateTemplate;

/**
 * 数据字典。一个字典依次取自：setQl登记的查询语句；编码类型表CC_SYS_CODE_TYPE（有QL时执行该语句，
 * 否则取用户代码表TBL_USER_CODE）；树型编码；联合字典（dic.unionDic）。都没有时抛出
 * {@link DictionaryException}。查询语句以"from"开头时按HQL执行，其结果即为字典项；否则按SQL执行，
 * 第一列为代码，第二列为名称。字典在首次使用时读入并缓存，reload/reloadAll清除缓存。
 */
public class DictionaryUtil {

	private static final Log logger = LogFactory.getLog(DictionaryUtil.class);

	/**
	 * Code type to query registered by setQl; consulted before any database table.
	 */
	private static final Map qls = new HashMap();

	/**
	 * Code type to loaded item list; callers receive the cached list object itself.
	 */
	private static final Map cache = new HashMap();

	/**
	 * 登记（或替换）一个由查询语句定义的字典。
	 */
	public static void setQl(String codeType, String ql) {
		// Dropping the cached entry makes the next read run the new query.
		synchronized (cache) {
			qls.put(codeType, ql);
			cache.remove(codeType);
		}
	}

	public static void reload(String codeType) {
		synchronized (cache) {
			cache.remove(codeType);
		}
	}

	public static void reloadAll() {
		synchronized (cache) {
			cache.clear();
		}
	}

	/**
	 * 取字典项（DicItem）列表，按定义的顺序。
	 */
	public static List getDicItems(String codeType) {
		// Loading runs while holding the lock, so concurrent first reads of a type load once, but
		// all dictionary reads wait during any load. A failed load throws and caches nothing, so
		// the next call tries again.
		synchronized (cache) {
			List items = (List) cache.get(codeType);
			if (items == null) {
				items = load(codeType);
				cache.put(codeType, items);
			}
			return items;
		}
	}

	/**
	 * 取代码到字典项的映射。
	 */
	public static Map getDicItemMap(String codeType) {
		List items = getDicItems(codeType);
		Map map = new LinkedHashMap();
		for (int i = 0; i < items.size(); i++) {
			DicItem item = (DicItem) items.get(i);
			map.put(item.getCode(), item);
		}
		return map;
	}

	/**
	 * 取代码到名称的映射。
	 */
	public static Map getMap(String codeType) {
		List items = getDicItems(codeType);
		Map map = new LinkedHashMap();
		for (int i = 0; i < items.size(); i++) {
			DicItem item = (DicItem) items.get(i);
			map.put(item.getCode(), item.getName());
		}
		return map;
	}

	/**
	 * 取代码的名称；字典或代码不存在时返回null。
	 */
	public static String getName(String codeType, String code) {
		// A null code returns null before any loading. A missing dictionary is logged as a warning
		// and yields null instead of throwing; other exceptions pass through.
		if (code == null) {
			return null;
		}
		try {
			return (String) getMap(codeType).get(code);
		} catch (DictionaryException e) {
			logger.warn(e.getMessage());
			return null;
		}
	}

	/**
	 * 取代码的名称；没有名称时返回代码本身。
	 */
	public static String getNameOrCode(String codeType, String code) {
		String name = getName(codeType, code);
		// Example: a code "X" absent from the dictionary returns "X".
		return name != null ? name : code;
	}

	/**
	 * 取全部字典种类（SimpleDictionaryKind）。
	 */
	public static Set getDics() {
		// Database types come first in CODE_TYPE_ID order, then registered query types, which use
		// their code as their name.
		Set dics = new LinkedHashSet();
		List rows = jdbc().queryForList(
				"SELECT CODE_TYPE_ID, CODE_TYPE_NAME FROM CC_SYS_CODE_TYPE WHERE IS_VALID='1' ORDER BY CODE_TYPE_ID");
		for (int i = 0; i < rows.size(); i++) {
			Map row = (Map) rows.get(i);
			dics.add(new SimpleDictionaryKind((String) row.get("CODE_TYPE_ID"), (String) row.get("CODE_TYPE_NAME")));
		}
		synchronized (cache) {
			for (Iterator it = qls.keySet().iterator(); it.hasNext();) {
				String code = (String) it.next();
				dics.add(new SimpleDictionaryKind(code, code));
			}
		}
		return dics;
	}

	private static List load(String codeType) {
		// Reading qls here is covered by the cache lock that getDicItems holds.
		String ql = (String) qls.get(codeType);
		if (ql != null) {
			return query(ql, null);
		}
		// A valid type row with a non-blank QL runs that query; with a blank QL it reads
		// TBL_USER_CODE rows of the type that are valid or have a null IS_VALID, ordered by
		// CODE_VALUE. A type row with no user codes yields an empty list and does not fall through
		// to later sources.
		List types = jdbc().queryForList(
				"SELECT QL FROM CC_SYS_CODE_TYPE WHERE CODE_TYPE_ID=? AND IS_VALID='1'", new Object[] { codeType });
		if (!types.isEmpty()) {
			ql = (String) ((Map) types.get(0)).get("QL");
			if (ql != null && ql.trim().length() > 0) {
				return query(ql, null);
			}
			return query("SELECT CODE_VALUE, CODE_NAME FROM TBL_USER_CODE WHERE CODE_TYPE_ID=?"
					+ " AND (IS_VALID='1' OR IS_VALID IS NULL) ORDER BY CODE_VALUE", new Object[] { codeType });
		}
		// Tree codes exclude roots (codeId equal to parentId) and are ordered by codeDesc.
		List codes = hibernate().find("from Code c where c.codeTypeId=? and c.codeId<>c.parentId"
				+ " and c.isValid='1' order by c.codeDesc", codeType);
		if (!codes.isEmpty()) {
			List items = new ArrayList();
			for (int i = 0; i < codes.size(); i++) {
				com.caltavex.service.config.codetree.model.Code c = (com.caltavex.service.config.codetree.model.Code) codes.get(i);
				items.add(new DicItemMap(c.getCodeValue(), c.getCodeName()));
			}
			return items;
		}
		DictionaryTool union = (DictionaryTool) DefaultBeanFactory.getBean("dic.unionDic");
		List items = union.getDicItems(codeType);
		// Only an empty union result raises DictionaryException.
		if (items.isEmpty()) {
			throw new DictionaryException("数据字典不存在：" + codeType);
		}
		return items;
	}

	private static List query(String ql, Object[] args) {
		// A "from" prefix, checked after trimming and ignoring case, means HQL; those results are
		// used as items directly.
		if (ql.trim().toLowerCase().startsWith("from")) {
			return new ArrayList(hibernate().find(ql));
		}
		// For SQL the first column value is the code and the second the name, falling back to the
		// code when a row has one column; this depends on the row map iterating in column order,
		// and a row with no columns would fail at next().
		List rows = args == null ? jdbc().queryForList(ql) : jdbc().queryForList(ql, args);
		List items = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			Map row = (Map) rows.get(i);
			Iterator values = row.values().iterator();
			Object code = values.next();
			Object name = values.hasNext() ? values.next() : code;
			items.add(new DicItemMap(code == null ? null : code.toString(), name == null ? null : name.toString(), row));
		}
		return items;
	}

	private static JdbcTemplate jdbc() {
		// A new template on each call, wrapping the "dataSource" bean.
		return new JdbcTemplate((DataSource) DefaultBeanFactory.getBean("dataSource"));
	}

	private static HibernateTemplate hibernate() {
		return new HibernateTemplate((SessionFactory) DefaultBeanFactory.getBean("sessionFactory"));
	}
}
