/*
 * Static access to data object definitions: each call looks up the "dataobjectManager" bean afresh
 * through DefaultBeanFactory and forwards to it, so callers need no injected manager.
 */
package com.caltavex.service.dataobject.service;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dataobject.model.DataobjectInfo;

import java.util.List;

/**
 * 供其他模块读取数据对象定义的静态入口。
 */
public class DataobjectVisitor {

	private static DataobjectManager getManager() {
		return (DataobjectManager) DefaultBeanFactory.getBean("dataobjectManager");
	}

	/**
	 * isValid is passed to the manager unchanged.
	 */
	public static DataobjectInfo getDataobjectInfo(String objectId, String isValid) {
		return getManager().getDataobjectInfo(objectId, isValid);
	}

	/**
	 * 数据对象中取值须唯一的数据项。
	 */
	public static List getUniqueItems(String objectId) {
		return getManager().getUniqueItem(objectId);
	}
}
