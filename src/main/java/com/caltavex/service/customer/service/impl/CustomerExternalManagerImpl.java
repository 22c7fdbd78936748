/*
 * Stands in for the external side of customer sync: modifying always reports success ("1") with no
 * message and no external number, and removing always returns true.
 */
package com.caltavex.service.customer.service.impl;

import com.caltavex.service.customer.service.CustomerExternalManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 外部适配层客户数据访问对象。
 */
public class CustomerExternalManagerImpl implements CustomerExternalManager {
    public Map modifyCustomerToExternal(Map customerInfo) {
		Map returnMap = new HashMap();
		returnMap.put("returnValue", "1");
		returnMap.put("returnMsg", null);
		returnMap.put("externalCustomerno", null);
		return returnMap;
	}
	public boolean removeCustomerToExternal(String externalCustomerno) {
		return true;
	}
}
