/*
 * Service contract that maintains items and reads them per object as a list or a field-keyed map.
 * Variants cover own versus inherited items, display items, simple-query items and unique items.
 */
package com.caltavex.service.dataobject.service;

import com.caltavex.service.dataobject.model.DataobjectItem;

import java.util.List;
import java.util.Map;

/**
 * 数据项的业务对象。"Self"只取数据对象自身的数据项，否则连同所继承数据对象的数据项；
 * "View"只取显示项；isValid为null时不按有效性过滤。Map以字段名为键。
 */
public interface DataobjectItemBO {

	public void addDataobjectItem(DataobjectItem item);

	public void updateDataobjectItem(DataobjectItem item);

	/**
	 * Bulk form that takes every item of one object as a single list.
	 */
	public void updateDataobjectItem(String objectId, List items);

	/**
	 * Two delete forms: one takes the item object, the other only its id.
	 */
	public void delDataobjectItem(DataobjectItem item);

	public void delDataobjectItem(String itemId);

	public DataobjectItem getDataobjectItem(String itemId);

	public List getSelfItemsByDataobject(String objectId, String isValid);

	public Map getSelfItemMapByDataobject(String objectId, String isValid);

	public List getItemsByDataobject(String objectId, String isValid);

	public Map getItemMapByDataobject(String objectId, String isValid);

	public List getSelfViewItemsByDataobject(String objectId);

	public Map getSelfViewItemMapByDataobject(String objectId);

	public List getViewItemsByDataobject(String objectId);

	public Map getViewItemMapByDataobject(String objectId);

	public List getScondItems(String objectId, String isValid);

	public List getUniqueItem(String objectId);
}
