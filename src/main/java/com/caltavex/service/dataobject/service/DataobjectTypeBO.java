package com.caltavex.service.dataobject.service;

import java.util.List;

/**
 * 数据对象类型的业务对象。
 */
public interface DataobjectTypeBO {

	/**
	 * 类型的缺省字段（DataobjectTypeField）。
	 */
	public List getDefaultFieldsByType(String objectType);
}
