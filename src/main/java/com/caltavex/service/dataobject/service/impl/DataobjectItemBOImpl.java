/*
 * Stores data items and answers item lookups for a data object. Lists come from HQL ordered by
 * viewOrder; the inherited list recurses up the baseObject chain, tracking visited ids so a cycle
 * ends, and puts ancestor items first. View, unique and simple-query lists filter that result by a
 * flag, the map variants key it by fieldName, and the static page helper is shared with
 * DataobjectBOImpl for paging in memory.
 */
package com.caltavex.service.dataobject.service.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectItemBO;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.idgenerator.service.IDGenerator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据项业务对象，表CC_DATAOBJECT_ITEM。数据对象的全部数据项为所继承数据对象（baseObject链）的
 * 数据项在前、自身数据项在后，各按viewOrder排序。
 */
public class DataobjectItemBOImpl extends HibernateBaseDAOImpl implements DataobjectItemBO {

	public void addDataobjectItem(DataobjectItem item) {
		// A new key is always assigned; isValid defaults to valid, and a missing viewOrder becomes
		// the count of the object's own items, e.g. 3 existing items with orders 0, 1, 2 give 3,
		// so the new item sorts last.
		item.setItemId(IDGenerator.getNext("CC_DATAOBJECT_ITEM_PK"));
		if (item.getIsValid() == null) {
			item.setIsValid(Constants.CODE_ISVALID_TRUE);
		}
		if (item.getViewOrder() == null) {
			item.setViewOrder(new Long(getSelfItemsByDataobject(item.getObjectId(), null).size()));
		}
		getHibernateTemplate().save(item);
	}

	public void updateDataobjectItem(DataobjectItem item) {
		getHibernateTemplate().update(item);
	}

	/**
	 * 以给定数据项替换数据对象自身的数据项：有itemId的修改，无itemId的新增，不在列表中的删除。
	 */
	public void updateDataobjectItem(String objectId, List items) {
		// Old items are read before any change so deletion compares against the stored set. Items
		// without an id are added (and gain one), the rest are merged with saveOrUpdateCopy; each
		// item's id is collected, and stored items whose ids are absent are deleted. A null list
		// deletes all of the object's own items.
		List old = getSelfItemsByDataobject(objectId, null);
		List kept = new ArrayList();
		for (int i = 0; items != null && i < items.size(); i++) {
			DataobjectItem item = (DataobjectItem) items.get(i);
			// Each item is moved onto objectId whatever it held before.
			item.setObjectId(objectId);
			if (item.getItemId() == null || item.getItemId().length() == 0) {
				addDataobjectItem(item);
			} else {
				getHibernateTemplate().saveOrUpdateCopy(item);
			}
			kept.add(item.getItemId());
		}
		for (int i = 0; i < old.size(); i++) {
			DataobjectItem item = (DataobjectItem) old.get(i);
			if (!kept.contains(item.getItemId())) {
				delDataobjectItem(item.getItemId());
			}
		}
	}

	public void delDataobjectItem(DataobjectItem item) {
		getHibernateTemplate().delete(item);
	}

	public void delDataobjectItem(String itemId) {
		DataobjectItem item = getDataobjectItem(itemId);
		if (item != null) {
			getHibernateTemplate().delete(item);
		}
	}

	public DataobjectItem getDataobjectItem(String itemId) {
		// A null id returns null.
		return itemId == null ? null : (DataobjectItem) get(DataobjectItem.class, itemId);
	}

	public List getSelfItemsByDataobject(String objectId, String isValid) {
		// A null isValid returns items of any validity.
		if (isValid == null) {
			return getHibernateTemplate().find("from DataobjectItem i where i.objectId=? order by i.viewOrder", objectId);
		}
		return getHibernateTemplate().find("from DataobjectItem i where i.objectId=? and i.isValid=?"
				+ " order by i.viewOrder", new Object[] { objectId, isValid });
	}

	public Map getSelfItemMapByDataobject(String objectId, String isValid) {
		return toMap(getSelfItemsByDataobject(objectId, isValid));
	}

	public List getItemsByDataobject(String objectId, String isValid) {
		return getItemsByDataobject(objectId, isValid, new HashSet());
	}

	/**
	 * visited holds the ids already entered; the base is followed only when it is non-blank, not
	 * the object itself and not yet visited, so A based on B based on A ends after B. Ancestor
	 * items come first: for B based on A, A's items and then B's.
	 */
	private List getItemsByDataobject(String objectId, String isValid, Set visited) {
		List items = new ArrayList();
		Dataobject o = objectId == null ? null : (Dataobject) get(Dataobject.class, objectId);
		visited.add(objectId);
		if (o != null && o.getBaseObject() != null && o.getBaseObject().length() > 0
				&& !o.getBaseObject().equals(objectId) && !visited.contains(o.getBaseObject())) {
			items.addAll(getItemsByDataobject(o.getBaseObject(), isValid, visited));
		}
		items.addAll(getSelfItemsByDataobject(objectId, isValid));
		return items;
	}

	public Map getItemMapByDataobject(String objectId, String isValid) {
		return toMap(getItemsByDataobject(objectId, isValid));
	}

	public List getSelfViewItemsByDataobject(String objectId) {
		return filter(getSelfItemsByDataobject(objectId, Constants.CODE_ISVALID_TRUE), "view");
	}

	public Map getSelfViewItemMapByDataobject(String objectId) {
		return toMap(getSelfViewItemsByDataobject(objectId));
	}

	public List getViewItemsByDataobject(String objectId) {
		return filter(getItemsByDataobject(objectId, Constants.CODE_ISVALID_TRUE), "view");
	}

	public Map getViewItemMapByDataobject(String objectId) {
		return toMap(getViewItemsByDataobject(objectId));
	}

	public List getScondItems(String objectId, String isValid) {
		return filter(getItemsByDataobject(objectId, isValid), "scond");
	}

	public List getUniqueItem(String objectId) {
		return filter(getItemsByDataobject(objectId, Constants.CODE_ISVALID_TRUE), "unique");
	}

	/**
	 * A flag counts as set when it is non-null, non-empty and not "0", so "1" and "2" both pass.
	 * Any what other than "view" or "unique" reads isScond.
	 */
	private static List filter(List items, String what) {
		List list = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			DataobjectItem item = (DataobjectItem) items.get(i);
			String flag = "view".equals(what) ? item.getIsView()
					: "unique".equals(what) ? item.getIsUnique() : item.getIsScond();
			if (flag != null && flag.length() > 0 && !"0".equals(flag)) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * LinkedHashMap keeps list order; a fieldName that repeats, e.g. in an ancestor and in the
	 * object, keeps the later item (the object's own) at the earlier one's position.
	 */
	private static Map toMap(List items) {
		Map map = new LinkedHashMap();
		for (int i = 0; i < items.size(); i++) {
			DataobjectItem item = (DataobjectItem) items.get(i);
			map.put(item.getFieldName(), item);
		}
		return map;
	}

	/**
	 * 取列表的第beginPage页（从1起），pageSize不大于0时取全部。
	 */
	static VOResult page(List all, int beginPage, int pageSize) {
		// Example: 25 items, pageSize 10: beginPage 3 gives from 20, to 25, five items; beginPage
		// 4 gives from 30, past to, so an empty page; beginPage 0 or below clamps from to 0. The
		// total is always the full size, and the page is copied out of the source list.
		if (pageSize <= 0) {
			return new VOResult(all, all.size());
		}
		int from = Math.max(0, (beginPage - 1) * pageSize);
		int to = Math.min(all.size(), from + pageSize);
		return new VOResult(from < to ? new ArrayList(all.subList(from, to)) : new ArrayList(), all.size());
	}
}
