/*
 * Declares a Map-in, Map-out modify of customer data and a removal keyed by external customer
 * number that returns a boolean.
 */
package com.caltavex.service.customer.service;

import java.util.Map;

/**
 * 
 * <strong>Title : CustomerInternalManager.java</strong><br>
 * <strong>Description : 外部客户系统客户信息管理--------逻辑接口，包括新增，修改和删除外部客户信息  </strong><br>
 */
public interface CustomerInternalManager {

	/**
	 * Bean name for the implementation, in the same style as CustomerManager.beanName.
	 */
	public static final String beanName = "service.customerInternalManager";

	/**
	 * 
	 * <strong>Title : modifyCustomerFromExternal</strong><br>
	 * <strong>Description : 通过外部系统客户上下文修改客户信息</strong><br>
	 */
	@SuppressWarnings("unchecked")
	public Map modifyCustomerFromExternal(Map customerInfo);
	
	/**
	 * 
	 * <strong>Title : removeCustomerFromExternal</strong><br>
	 * <strong>Description : 通过外部客户编号删除客户信息</strong><br>
	 */
	public boolean removeCustomerFromExternal(String externalCustomerNo);
	
	
}
