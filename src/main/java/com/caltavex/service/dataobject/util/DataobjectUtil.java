/*
 * Static shortcuts that fetch the "dataobjectManager" or "queryExecutant" bean from
 * DefaultBeanFactory on every call and delegate to it, for code that has no injected services.
 */
package com.caltavex.service.dataobject.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.queryview.service.QueryExecutant;

import java.util.List;

/**
 * 数据对象工具。
 */
public class DataobjectUtil {

	public static List queryViewItemsByDataobject(String objectId) {
		return ((DataobjectManager) DefaultBeanFactory.getBean("dataobjectManager")).queryViewItemsByDataobject(objectId);
	}

	/**
	 * 把查询结果中的对象转换为属性Map。
	 */
	public static VOResult converResult2Map(VOResult result) {
		// The result is handed to QueryExecutant unchanged.
		return ((QueryExecutant) DefaultBeanFactory.getBean("queryExecutant")).converResult2Map(result);
	}
}
