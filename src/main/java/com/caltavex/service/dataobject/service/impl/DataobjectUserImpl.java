/*
 * Keeps a reference count per data object id in one static map shared by all subclasses and
 * instances; subclasses call useDataobject and repealDataobject, which both go through count.
 */
package com.caltavex.service.dataobject.service.impl;

import java.util.HashMap;
import java.util.Map;

import com.caltavex.service.dataobject.service.DataobjectUser;

/**
 * DataobjectUser的基类：记录各数据对象被业务数据引用的次数。
 */
public class DataobjectUserImpl implements DataobjectUser {

	private static final Map REFERENCES = new HashMap();

	/** 累加数据对象的引用次数 */
	protected void useDataobject(String dataobjectId) {
		count(dataobjectId, 1);
	}

	/** 递减数据对象的引用次数 */
	protected void repealDataobject(String dataobjectId) {
		count(dataobjectId, -1);
	}

	/**
	 * Synchronized on the class because the map is shared; counts never drop below 0, so repealing
	 * an unused id stores 0.
	 */
	private static synchronized void count(String dataobjectId, int step) {
		Integer n = (Integer) REFERENCES.get(dataobjectId);
		int value = Math.max(0, (n == null ? 0 : n.intValue()) + step);
		REFERENCES.put(dataobjectId, new Integer(value));
	}
}
