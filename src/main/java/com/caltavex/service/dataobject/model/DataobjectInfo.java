/*
 * Pairs a data object with its item list and offers two lookups over it: choosing simple-query
 * items and finding an item by field name. Because the constructor swaps a null list for an empty
 * one, the list methods never get a null list from this object.
 */
package com.caltavex.service.dataobject.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据对象及其数据项。
 */
public class DataobjectInfo implements Serializable {

	private Dataobject dataobject;

	private List items;

	public DataobjectInfo(Dataobject dataobject, List items) {
		this.dataobject = dataobject;
		// A given list is kept as the same instance, not copied. Only null becomes a new empty
		// ArrayList.
		this.items = items == null ? new ArrayList() : items;
	}

	public Dataobject getDataobject() {
		return dataobject;
	}

	public String getDataobjectId() {
		return dataobject == null ? null : dataobject.getObjectId();
	}

	public List getItems() {
		return items;
	}

	/**
	 * 可作简单查询条件的数据项（isScond不为空且不为"0"）。
	 */
	public List getScondItems() {
		List list = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			// Every element must be a DataobjectItem, or the cast throws ClassCastException.
			DataobjectItem item = (DataobjectItem) items.get(i);
			// Any non-empty value other than "0" counts, for example "1" or "Y". null, "" and "0"
			// leave the item out.
			if (item.getIsScond() != null && item.getIsScond().length() > 0 && !"0".equals(item.getIsScond())) {
				list.add(item);
			}
		}
		return list;
	}

	public DataobjectItem getItemByField(String fieldName) {
		return getItemByField(fieldName, items);
	}

	/**
	 * Linear scan that returns the first item whose fieldName equals the argument,
	 * case-sensitively. A null list, or a null fieldName argument, gives null.
	 */
	public DataobjectItem getItemByField(String fieldName, List items) {
		for (int i = 0; items != null && i < items.size(); i++) {
			DataobjectItem item = (DataobjectItem) items.get(i);
			if (item.getFieldName() != null && item.getFieldName().equals(fieldName)) {
				return item;
			}
		}
		return null;
	}
}
