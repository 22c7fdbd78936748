/*
 * Service contract with a single operation that stores a new DataobjectCond.
 */
package com.caltavex.service.dataobject.service;

import com.caltavex.service.dataobject.model.DataobjectCond;

/**
 * 数据对象范围条件的业务对象。
 */
public interface DataobjectCondBO {

	public void addDataobjectCond(DataobjectCond cond);
}
