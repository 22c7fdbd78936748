/*
 * Provides static lookups and updates for customers and service records. Each method fetches its
 * manager bean from DefaultBeanFactory on every call and delegates to one manager method.
 */
package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.service.CustomerManager;

public class ServiceVisitor {
	
	public static void updateCustomer(Customer customer) {
		CustomerManager customerManager = (CustomerManager)DefaultBeanFactory.getBean("customer.customerManager");
		// The caller's Customer object is passed straight to modifyCustomer.
		customerManager.modifyCustomer(customer);
	}
	
	public static Customer getCustomer(String customerNo) {
		CustomerManager customerManager = (CustomerManager)DefaultBeanFactory.getBean("customer.customerManager");
		return customerManager.getCustomer(customerNo);
	}
	
	/**
	 * Looks the customer up by an external number rather than by the internal customer number used
	 * in getCustomer.
	 */
	public static Customer getCustomerByExternal(String externalCustomerNo) {
		CustomerManager customerManager = (CustomerManager)DefaultBeanFactory.getBean("customer.customerManager");
		return customerManager.getByExternal(externalCustomerNo);
	}

	public static ServiceRecord getServiceIn(String serviceId) {
		ServiceRecordManager serviceInManager = (ServiceRecordManager)DefaultBeanFactory.getBean("serviceRecordManager");
		// getServiceIn and getServiceOut use the same serviceRecordManager bean and the same get
		// call, so both return whatever record matches the id, whichever direction it has.
		return serviceInManager.get(serviceId);
	}

	public static ServiceRecord getServiceOut(String serviceId) {
		ServiceRecordManager serviceRecordManager = (ServiceRecordManager)DefaultBeanFactory.getBean("serviceRecordManager");
		return serviceRecordManager.get(serviceId);
	}
}
