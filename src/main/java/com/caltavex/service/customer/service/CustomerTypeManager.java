package com.caltavex.service.customer.service;

import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;

import java.util.List;
import java.util.Map;

/**
 * 
 * <strong>Title : CustomerTypeManager.java</strong><br>
 * <strong>Description : 客户类型扩展 </strong><br>
 */
public interface CustomerTypeManager {
	
	/**
	 * Bean name for the customer type manager. Lookups by this constant depend on the text.
	 */
	public static final String beanName = "customer.customerTypeManager";
	
	public Dataobject getCustomerType(String customerTypeNo);
	
	public Dataobject getCustomerTypeByName(String customerTypeName);

	/**
	 * isValid selects the attributes of the type by their valid flag. The same pairing applies to
	 * the by-name variant below.
	 */
	public DataobjectInfo getCustomerTypeInfo(String customerTypeNo, String isValid);
	
	public DataobjectInfo getCustomerTypeInfoByName(String customerTypeName, String isValid);

	public List queryAttrisByCustomerType(String customerType, String isValid);
	
	/**
	 * Map form of queryAttrisByCustomerType, with the same customerType and isValid arguments.
	 */
	public Map queryAttriMapByCustomerType(String customerType, String isValid);

	public List queryViewAttrisByCustomerType(String customerType);

	public Map queryViewAttriMapByCustomerType(String customerType);
	
	public String getCustomerExtendHTML(DataobjectInfo dataobjectInfo, Map values, String readonly);
	
	public List getCustomerTypes();
	
	public List getValidCustomerTypes();

	public String getStakeholderHTML(DataobjectInfo dataobjectInfo, Map values, String readonly);

}
