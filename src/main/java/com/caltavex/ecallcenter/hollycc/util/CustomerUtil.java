/*
 * Wraps CustomerVisitor lookups that turn customer numbers into names, types and email contacts.
 * The two batch methods quote each number, double any single quotes, and join the numbers into an
 * HQL in-list before querying. They then index the returned rows by customer number in a HashMap.
 */
package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.service.CustomerVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CustomerUtil{
	public CustomerUtil(){
	}
	
	/**
	* 根据客户号码得到客户的编号/名称/类别
	* @param customerNo 客户号
	*/
	public static String[] getCustomerNameAndType(String customerNo){
		// The slots hold number, name and type in that order; all three stay null when no customer
		// is found.
		String[] retArr = new String[3];
		Customer customer = CustomerVisitor.getCustomer(customerNo);
		if(customer != null){
			retArr[0] = customer.getCustomerNo();
			retArr[1] = customer.getCustomerName();
			retArr[2] = customer.getCustomerType();
		}
		customer = null;
		return retArr;
	}
	
	/**
	 * 根据客户号码得到客户的名称
	 * @param customerNo
	 */
	public static String getCustomerNameByNo(String customerNo){
		// A null input and an unknown customer both yield an empty string, never null.
		if(customerNo==null){
			return "";
		}
		Customer customer = CustomerVisitor.getCustomer(customerNo);
		return customer==null?"":customer.getCustomerName();
	}
	
	/**
	* 根据客户得到客户的联系方式
	* @param customerNo       客户号
	* @param channelType      渠道类型
	*/
	public List loadCustomerContact(String customerNo,String channelType){
		return CustomerVisitor.queryContactsByCustomer(customerNo,channelType);
	}
	
	/**
	 * 根据客户列表得到客户对应的邮箱
	 * @param customerNoList
	 */
	public Map getCustomerEmailContact(List customerNoList){
		//key -- customerNo,List -- email contact
		Map retMap = new HashMap();
		if(customerNoList!=null && !customerNoList.isEmpty()){
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<customerNoList.size();i++){
				// For the numbers C1 and C2 this builds 'C1','C2', with a trailing comma that is
				// cut off below.
				sb.append("'").append(StringUtils.replace((String)customerNoList.get(i), "'", "''")).append("',");
			}
			
			String customerNoStr = sb.toString();
			if(customerNoStr!=null && customerNoStr.length()>0){
				customerNoStr = customerNoStr.substring(0,customerNoStr.length()-1);
			}
			
			// The email channel code comes from the constants configuration, and ordering by
			// customer number keeps each customer's contacts adjacent.
			String hql = "select contact from Customer customer,CustomerContact contact where customer.customerNo in ("+customerNoStr+") "
				       + "and customer.customerNo = contact.customerNo and contact.channelType = '"+ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL")+"' order by contact.customerNo";
			
			List result = CustomerVisitor.queryCustomer(hql);
			if(result!=null){
				for(int i=0;i<result.size();i++){
					CustomerContact contact = (CustomerContact)result.get(i);
					// Groups contacts per customer: the first contact for a number creates its
					// list and later ones are appended to it, so a customer with no email contact
					// gets no key.
					if(retMap.containsKey(contact.getCustomerNo())) {
						List retList = (List)retMap.get(contact.getCustomerNo());
						retList.add(contact);
					}else{
						List retList = new ArrayList();
						retList.add(contact);
						retMap.put(contact.getCustomerNo(),retList);
					}
				}
			}
			
		}
		return retMap;
	}
	
	/**
	 * 根据客户号码数据查询得到map集合 key为customerNo value为customerName
	 * @param customerNoArr
	 */
	public static Map getCustomerMap(String[] customerNoArr){
		// A null array returns null, while an array with no usable numbers returns an empty map.
		Map retMap = null;
		
		if(customerNoArr!=null){
			retMap = new HashMap();
			
			StringBuffer sb = new StringBuffer(" (");
			for(int i=0;i<customerNoArr.length;i++){
				if(StringUtils.trimToNull(customerNoArr[i])!=null){
					sb.append("'").append(StringUtils.replace(customerNoArr[i], "'", "''")).append("'").append(",");
				}
			}
			
			// The buffer starts with a space and an open parenthesis, so a length of two means
			// every entry was blank. For example, A1, a blank and B'2 end up as ('A1','B''2') once
			// the trailing comma is cut and the closing parenthesis is added.
			if(sb.length()<=2){
				return retMap;
			}
			String str = sb.substring(0,sb.length()-1);
			str = str+") ";
			
			String hql = "select customer.customerNo,customer.customerName from Customer customer "
		               + "where customer.customerNo in "+str;
			List result = CustomerVisitor.queryCustomer(hql);
			
			if(result!=null){
				for(int i=0;i<result.size();i++){
					Object[] objectArr = (Object[])result.get(i);
					String customerNo = (String)objectArr[0];
					String customerName = (String)objectArr[1];
					retMap.put(customerNo,customerName);
				}
			}
		}
		return retMap;
	}
}
