/*
 * Carries one customer number and three maps: the customer's properties, plus separate maps for
 * data-object item values and item names. Every constructor fills each map it is not given with an
 * empty HashMap, so the property add, get and remove helpers work right after construction. The
 * fields are public, so they can also be read or replaced without the accessors.
 */
package com.caltavex.ecallcenter.customeradapter.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 呼叫对象
 */
public class CustomerHolder {
	
	/**
	 * 客户号码
	 */
	public String customerNo;
	
	/**
	 * 客户信息
	 */
	public Map customerProperties;
	
	public Map dataObjectItemsValue;
	public Map dataObjectItemsName;
	public Map getDataObjectItemsName() {
		return dataObjectItemsName;
	}
	public void setDataObjectItemsName(Map dataObjectItemsName) {
		this.dataObjectItemsName = dataObjectItemsName;
	}
	public Map getDataObjectItemsValue() {
		return dataObjectItemsValue;
	}
	public void setDataObjectItemsValue(Map dataObjectItemsValue) {
		this.dataObjectItemsValue = dataObjectItemsValue;
	}

	/**
	 * 构造方法设置默认值
	 *
	 */
	public CustomerHolder(){
		this.customerProperties =  new HashMap();
		dataObjectItemsValue =  new HashMap();
		dataObjectItemsName = new HashMap();
	}
	
	public CustomerHolder(String customerNo){
		this.customerNo = customerNo;
		this.customerProperties =  new HashMap();
		dataObjectItemsValue =  new HashMap();
		dataObjectItemsName = new HashMap();
	}
	
	/**
	 * Uses the caller's map itself as the property store, so later adds write into that map;
	 * customerNo stays null until set.
	 */
	public CustomerHolder(Map customerProperties){
		this.customerProperties = customerProperties;
		dataObjectItemsValue =  new HashMap();
		dataObjectItemsName = new HashMap();
	}
	
	/**
	 * get/set方法
	 */
	public Map getCustomerProperties() {
		return customerProperties;
	}

	/**
	 * Replaces the whole property map; passing null makes the add, get and remove property helpers
	 * throw NullPointerException.
	 */
	public void setCustomerProperties(Map customerProperties) {
		this.customerProperties = customerProperties;
	}
	
	public void addCustomerProperty(String key,Object value){
		this.customerProperties.put(key,value);
	}
	
	public Object getCustomerProperty(String key){
		return customerProperties.get(key);
	}
	
	public void removeCustomerProeperty(String key){
		customerProperties.remove(key);
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}	
}
