/*
 * Declares two operations on customers tied to an external system: a modify that takes and returns
 * a Map, and a removal by external customer number that reports its outcome as a boolean.
 */
package com.caltavex.service.customer.service;

import java.util.Map;

/**
 * 
 * <strong>Title : CustomerExternalManager.java</strong><br>
 * <strong>Description : 外部客户系统客户信息管理--------逻辑接口，包括新增，修改和删除外部客户信息  </strong><br>
 */
public interface CustomerExternalManager {

	/**
	 * Name under which the implementation is looked up in the bean factory.
	 */
	public static final String beanName = "service.customerExternalManager";
	
	/**
	 * 
	 * <strong>Title : modifyCustomerToExternal</strong><br>
	 * <strong>Description : 通过外部系统客户上下文修改客户信息</strong><br>
	 */
	@SuppressWarnings("unchecked")
	public Map modifyCustomerToExternal(Map customerInfo);

	/**
	 * 
	 * <strong>Title : removeCustomerToExternal</strong><br>
	 * <strong>Description : 通过外部客户号删除客户信息</strong><br>
	 */
	public boolean removeCustomerToExternal(String externalCustomerNo);

}
