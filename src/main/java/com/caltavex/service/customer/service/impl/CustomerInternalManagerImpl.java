/*
 * Applies customer data sent from an external system through CustomerManager. The "info" map fills
 * a Customer, either the one found by externalCustomerno or a new one, through its String setters
 * and the extension fields of its type, and the customer is then saved. Each entry in "contacts"
 * is then saved on its own. The result map carries returnValue ("1" or "0"), returnMsg and
 * customerNo.
 */
package com.caltavex.service.customer.service.impl;

import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.service.CustomerInternalManager;
import com.caltavex.service.customer.service.CustomerManager;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectVisitor;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内部适配层客户数据访问对象。
 */
public class CustomerInternalManagerImpl implements CustomerInternalManager {
    private CustomerManager customerManager ;
	public Map modifyCustomerFromExternal(Map customerInfo) {
    	 Map reMap = new HashMap();
		if (customerInfo == null) {
			reMap.put("returnValue", "0");
			reMap.put("returnMsg", "无效的信息集.");
			reMap.put("customerNo", null);
			return reMap;
		}
		
		StringBuffer returnMsg = new StringBuffer(); 

		//获取客户基础信息,转化成客户实体对象
		Map infoMap = (Map) customerInfo.get("info");
		Customer customer = converToBase(infoMap);
		
		String customerNo = null;
		// A failure in the extension fields or in the save returns "0" at once, and no contacts
		// are processed.
		try{
			converToExpand(infoMap, customer) ;
			customerNo = customerManager.modifyCustomer(customer);
		}catch (Exception e){
			reMap.put("returnValue", "0");
			reMap.put("returnMsg", "修改客户信息失败，错误消息："+e.getMessage());
			reMap.put("customerNo", null);
			return reMap;
		}
		int count = 0;
		if (customerNo != null) {
			//获取联系信息列表
			List contacts = (List) customerInfo.get("contacts");
			List contactList = converToContacts(contacts, customer.getCustomerNo());
			//保存当前客户的联系信息
			if (contactList != null && contactList.size() > 0) {
				CustomerContact contact;
				// Each contact is saved on its own, and a failure does not stop the loop. For
				// example, with three contacts of which one fails, the message ends
				// "成功修改客户联系2个修改客户联系[code]失败.".
				for (int i = 0; i < contactList.size(); i++) {
					contact = (CustomerContact) contactList.get(i);
					try {
						customerManager.modifyCustomerContact(contact);
						count++;
					} catch (Exception e) {
						returnMsg.append("修改客户联系["+contact.getContactCode()+"]失败.");
					}
				}
			}
			reMap.put("returnValue", "1");
			reMap.put("returnMsg", "修改客户信息成功并成功修改客户联系"+count+"个" + returnMsg);
			reMap.put("customerNo", customerNo);
			return reMap;
		} else {
			reMap.put("returnValue", "0");
			reMap.put("returnMsg", "修改客户失败.");
			reMap.put("customerNo", null);
			return reMap;
		}

	}

	public boolean removeCustomerFromExternal(String externalCustomerno) {
		Customer customer = customerManager.getByExternal(externalCustomerno);
		// An unknown external number counts as already removed and returns true.
		if(customer == null){return true;}
		try{
			// The link to the external record is dropped by overwriting the external number with
			// the customer's own number; false is returned only if the save throws.
			customer.setExternalCustomerno(customer.getCustomerNo());//用客户编号替换外部客户编号
			customerManager.modifyCustomer(customer);
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	//将基础信息转化成Customer 对象
    private Customer converToBase(Map infoMap) {
    	if (infoMap == null) {return null;}
    	Customer customer = null;
    	String externalCustomerno = (String)infoMap.get("externalCustomerno") ;
    	customer = customerManager.getByExternal(externalCustomerno);
    	if(customer ==null){customer = new Customer();}
    	// Tries every public method whose name starts with "set", passing the map value keyed by
    	// the field name. For example, setCustomerNo reads "customerNo". Setters that do not take
    	// a single String fail at invoke, and that failure is only printed.
    	Method[] methods = customer.getClass().getMethods();
    	String methodName ;
    	String fieldName ;
    	String value ;
    	//遍历所有set方法进行赋值.
    	for (int i =0 ;i<methods.length;i++) {
    		methodName = methods[i].getName() ;
    		//如果不是set方法则跳过本次循环.
    		if(!"set".equals(methodName.substring(0, 3))){continue;}
    		//取得set方法名所对应的字段名.
    		fieldName = methodName.substring(3,4).toLowerCase() + methodName.substring(4) ;
    		value = (String) infoMap.get(fieldName);
    		if(value == null) {continue;}
    		try {
				String[] args = {value};
				methods[i].invoke(customer, args) ;
			} catch (Exception e) {
				e.printStackTrace();
			} 
    	}
		return customer;
	}

	//将扩展信息转化成Customer 
	private void converToExpand(Map infoMap, Customer customer) {
		//未进行数据类型的强制转型.
		if(customer == null){return ;}
		// Extension fields come from the item list of the type description for the customer's
		// type.
		DataobjectInfo typeInfo = DataobjectVisitor.getDataobjectInfo(customer.getCustomerType(),"1") ;
    	if(typeInfo == null){return ;}
    	List attris = typeInfo.getItems();
    	if(attris == null ||attris.size() <=0 ){return ;}
    	for (int i= 0 ;i <attris.size();i++) {
    		DataobjectItem item = (DataobjectItem)attris.get(i) ;
    		String fieldName = item.getFieldName() ;
    		if(fieldName == null ) {continue;}
    		fieldName = fieldName.trim() ;
    		// The setter name is built from the trimmed field name; for example, "fax" becomes
    		// "setFax".
    		String methodName = "set"+fieldName.substring(0,1).toUpperCase()+fieldName.substring(1) ;
    		if(infoMap.get(fieldName) == null) {continue;}
    		try{
    			Class[] paramTypes = {String.class};
    		
    			Method method = customer.getClass().getMethod(methodName, paramTypes);
    			String[] args = {(String) infoMap.get(fieldName)} ;
    			method.invoke(customer, args) ;
    		}catch (NoSuchMethodException me){
    			// A missing setter or a failed call aborts the whole save, unlike base fields,
    			// which are skipped.
    			throw new IllegalStateException("设置扩展字段["+fieldName+"]失败", me) ;
    		}catch(Exception ex){
    			//设置失败时中止保存.
    			throw new IllegalStateException("设置扩展字段["+fieldName+"]失败", ex) ;
    		}
    	}
		return ;
	}
    //将赋值后的联系信息列表转化为CustomerContact列表.
    private List converToContacts(List contacts ,String customerNo) {
    	if(contacts == null || contacts.size() <= 0){return null;}
    	CustomerContact[] customerContact = new CustomerContact[contacts.size()] ;
    	Map contactMap ;
    	String channelType ;
    	String contactCode ;
    	for(int i = 0 ;i<contacts.size();i ++) {
    		contactMap = (Map)contacts.get(i);
    		channelType = (String)contactMap.get("channelType"); 
    		contactCode = (String) contactMap.get("contactCode");
    		//请求系统获取原有的联系信息.
    		customerContact[i] = customerManager.getCustomerContact(customerNo, channelType, contactCode);
    		
    		if(customerContact[i] == null ) {customerContact[i] = new CustomerContact() ; customerContact[i].setCustomerNo(customerNo);}
    		customerContact[i].setChannelType(channelType);
    		customerContact[i].setContactCode(contactCode);
    		customerContact[i].setContactType((String)contactMap.get("contactType")) ;
    	}
		// Returns a fixed-size list; it is null when no contacts were sent.
		return Arrays.asList(customerContact);
	}

	public CustomerManager getCustomerManager() {
		return customerManager;
	}

	public void setCustomerManager(CustomerManager customerManager) {
		this.customerManager = customerManager;
	}
}
