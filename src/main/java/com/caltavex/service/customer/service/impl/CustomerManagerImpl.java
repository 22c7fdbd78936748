/*
 * Coordinates customer records across three injected business objects: the customer row, its
 * contacts and its relations. Stakeholders are handled by a business object fetched from the bean
 * factory on each call. The full create, update and delete methods run their steps in a fixed
 * order keyed by customer number. When the ExternalCustomerValid property is "true", they then
 * mirror the change to an external customer service, whose failures are printed and swallowed.
 * Most queries pass straight through, while queryCustomerInfo splits an HQL string to batch-load
 * contacts and relations for a page of customers; the customer HTML builders read getters by
 * reflection, one per configured data object field, and hand the map to the data object manager
 * for rendering.
 */
package com.caltavex.service.customer.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.model.CustomerInfo;
import com.caltavex.service.customer.model.CustomerRelation;
import com.caltavex.service.customer.model.Stakeholder;
import com.caltavex.service.customer.model.StakeholderDomain;
import com.caltavex.service.customer.service.CustomerBO;
import com.caltavex.service.customer.service.CustomerContactBO;
import com.caltavex.service.customer.service.CustomerExternalManager;
import com.caltavex.service.customer.service.CustomerManager;
import com.caltavex.service.customer.service.CustomerRelationBO;
import com.caltavex.service.customer.service.StakeholderBO;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.service.DataobjectVisitor;
import com.caltavex.service.queryview.model.SQLObject;
import com.caltavex.service.util.ConstantConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomerManagerImpl implements CustomerManager {

	/**
	 * Handles the base customer row and runs every free-form and paged customer query in this
	 * class.
	 */
	private CustomerBO customerBO;
	
	/**
	 * Owns contact rows, which are tied to a customer by customer number.
	 */
	private CustomerContactBO customerContactBO;
	
	/**
	 * Owns relation rows, loaded and removed by customer number like contacts.
	 */
	private CustomerRelationBO customerRelationBO;
	
	/**
	 * Called only from modifyExternalCustomer and removeExternalCustomer, and only when the
	 * ExternalCustomerValid property is exactly "true".
	 */
	private CustomerExternalManager customerExternalManager;
	
	/**
	 * 创建客户相关资料
	 */
	public String addCustomer(Customer customer, List contactList,
			List relationList) {
		// The number returned here is the key for the contacts and relations saved next, so the
		// customer row must be written first.
		String customerNo = customerBO.addCustomer(customer);
		customerContactBO.addCustomerContacts(contactList, customerNo);
		customerRelationBO.addCustomerRelations(relationList, customerNo);
		
		// Only the customer and its contacts reach the external service; relations are passed as
		// null. A failure there is printed and does not undo the local saves.
		modifyExternalCustomer(new CustomerInfo(customer,contactList,null));
		
		return customerNo;
	}
	
	/**
	 * 修改客户相关资料
	 */
	public void updateCustomer(Customer customer, List contactList,
			List relationList) {
		// The customer must already carry its number, since contacts and relations are matched by
		// customer.getCustomerNo().
		customerBO.updateCustomer(customer);
		customerContactBO.updateCustomerContacts(contactList,
				customer.getCustomerNo());
		customerRelationBO.updateCustomerRelations(
				relationList, customer.getCustomerNo());
		modifyExternalCustomer(new CustomerInfo(customer,contactList,null));
	}
	
	/**
	 * 根据客户编号删除客户资料
	 */
	public void delCustomer(String customerNo) {
		// Contacts and relations are deleted before the customer row. The external removal comes
		// last, with the customer read before its row is gone.
		Customer customer = customerBO.get(customerNo);
		customerContactBO.delCustomerContactByCustomerNo(customerNo);
		customerRelationBO.delCustomerRelationByCustomerNo(customerNo);
		customerBO.delCustomer(customer);
		removeExternalCustomer(customer);
	}
	
	/**
	 * 根据客户对象删除客户资料
	 */
	public void delCustomer(Customer customer) {
		// Unlike the by-number variant, relations are removed before contacts here. The customer
		// passed in is used as is for both the row delete and the external removal.
		String customerNo = customer.getCustomerNo();
		customerRelationBO.delCustomerRelationByCustomerNo(customerNo);
		customerContactBO.delCustomerContactByCustomerNo(customerNo);
		customerBO.delCustomer(customer);
		removeExternalCustomer(customer);
	}
	
	/**
	 * 查询客户资料
	 */
	public Customer getCustomer(String customerNo) {
		return customerBO.get(customerNo);
	}
	
	/**
	 * 根据定位ID查询客户资料
	 */
	public Customer getByLocatingId(String locatingId) {
		return customerBO.getByLocatingId(locatingId);
	}
	
	/**
	 * 根据外部客户编号查询客户资料
	 */
	public Customer getByExternal(String externalCustomerNo) {
		return customerBO.getByExternal(externalCustomerNo);
	}
	
	/**
	 * 查询客户全部信息
	 */
	public CustomerInfo getCustomerInfo(String customerNo) {
		// A null number returns null at once. A number with no customer row still runs the
		// contact, relation and stakeholder queries, and only then returns null.
		if( customerNo == null )
			return null;
		
		Customer customer = customerBO.get(customerNo);
		List contactList =  customerContactBO.queryByCustomerNo(customerNo);
		List relationList = customerRelationBO.queryByCustomerNo(customerNo);
		
		// The stakeholder business object is looked up by bean name on every call rather than held
		// in a field. Stakeholders are queried with a null type and "1" as the isValid argument.
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		List stakeholderList = stakeholderBO.queryStakeholder(customerNo, null, "1");
		return (customer == null)?
				null:new CustomerInfo(customer,contactList,relationList,stakeholderList);
	}
	
	/**
	 * 查询某个客户联系方式信息
	 */
	public List queryContactsByCustomer(String customerNo, String channelType) {
		// A null channel type picks the overload that takes no channel, so contacts of every
		// channel are returned.
		if( channelType != null )
			return customerContactBO.queryValidByCustomerNo(customerNo,
					channelType);
		else
			return customerContactBO.queryValidByCustomerNo(customerNo);
	}
	
	/**
	 * 查询某个客户联系方式信息(分页模式)
	 */
	public VOResult queryContactsByCustomer(String customerNo, String channelType, int beginPage, int pageSize ) {
		// Same choice as the list form, with the paging arguments passed through unchanged.
		if( channelType != null )
			return customerContactBO.queryValidByCustomerNo(customerNo, channelType, beginPage, pageSize);
		else
			return customerContactBO.queryValidByCustomerNo(customerNo, beginPage, pageSize);
	}
	
	/**
	 * 查询某个客户关系信息
	 */
	public List queryRelationsByCustomer(String customerNo) {
		return customerRelationBO.queryByCustomerNo(customerNo);
	}
	
	/**
	 * 查询某个客户利益相关方
	 */
	public List queryStakeholdersByCustomer(String customerNo) {
		// Same bean lookup and arguments as in getCustomerInfo: null type and isValid "1".
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		List stakeholderList = stakeholderBO.queryStakeholder(customerNo, null, "1");
		return stakeholderList;
	}
	
	/**
	 * 查询客户基本信息
	 */
	public List queryCustomer(String sql) {
		// The SQL string goes to the business object unchanged.
		return customerBO.queryCustomer(sql);
	}
	
	/**
	 * 查询客户基本信息(分页)
	 */
	public VOResult queryCustomer(String sql, int beginPage, int pageSize) {
		return customerBO.queryCustomer(sql, beginPage, pageSize);
	}
	
	/**
	 * 客户查询
	 */
	public Map customerQuery( String likeKey, boolean matchWhole ) {
		return customerBO.customerQuery(likeKey,matchWhole);
	}
	
	/**
	 * 查询客户信息
	 */
	public VOResult queryCustomer(Customer customer, CustomerContact contact,
			CustomerRelation relation, int beginPage, int pageSize) {
		return customerBO.queryCustomer(customer, contact, relation, beginPage, pageSize);
	}
	
	/**
	 * 查询客户信息
	 */
	public List queryCustomer(Customer customer, CustomerContact contact,
			CustomerRelation relation) {
		return customerBO.queryCustomer(customer, contact, relation);
	}
	
	/**
	 * 转入主叫联系方式
	 */
	public String saveExistCustomerContact(String customerNo,String channelType,String contactCode){
		// If the property is unset, viritualCustomer is null and equals returns false, so any
		// non-null number gets its contact saved.
		String viritualCustomer=ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER");
		//未指定客户或为虚拟客户时，不转入主叫联系方式
		if (customerNo!=null&&!customerNo.equals(viritualCustomer)) {
			CustomerContact customerContact= new CustomerContact();
			customerContact.setCustomerNo(customerNo);
			customerContact.setChannelType(channelType);
			customerContact.setContactCode(contactCode);
			// Returns whatever addCustomerContact yields; null comes back only when the contact is
			// skipped.
			return customerContactBO.addCustomerContact(customerContact);	
		}
		return null;
	}
	
	/**
	 * 设置默认联系方式
	 */
	public void updateDefaultContact( String contactId ) {
		customerContactBO.updateDefault(contactId);
	}
	
	/**
	 * 获取默认联系方式
	 */
	public CustomerContact getDefaultContact( String customerNo, String channelType ) {
		return customerContactBO.getDefault(customerNo,channelType);
	}

	/**
	 * 查询联系方式
	 */
	public CustomerContact getCustomerContact( String customerNo, String channelType, String contactCode ) {
		return customerContactBO.get(customerNo,channelType,contactCode);
	}
	
	/**
	 * 修改或添加客户联系方式
	 */
	public String modifyCustomerContact( CustomerContact customerContact ) {
		// Goes through addCustomerContact, the same call saveExistCustomerContact uses, with the
		// caller's contact passed as is.
		return customerContactBO.addCustomerContact(customerContact);
	}
	
	/**
	 * 修改或添加客户信息
	 */
	public String modifyCustomer( Customer customer ) {
		// Goes through customerBO.addCustomer only. Unlike addCustomer, no contacts, relations or
		// external sync are touched.
		return customerBO.addCustomer(customer);
	}
	
	/**
	 * 根据客户类型查询
	 */
	public List getInfoMenuByCustomerType(String customerType){
		return customerBO.getInfoMenuByCustomerType(customerType);
	}
	
	/**
	 * 调用第三方服务添加客户
	 * @param customerInfo
	 */
	private void modifyExternalCustomer( CustomerInfo customerInfo ) {
		//是否启用外部第三方客户服务
		String externalValid = ConstantConfig.getProperty("ExternalCustomerValid");
		// Only the exact string "true" enables the call; an unset property or any other value
		// skips it. Conversion and the remote call share one try, so a conversion failure is also
		// printed and swallowed.
		if( "true".equals(externalValid) ) {
			try {
				Map customerInfoMap = converCustomerToMap(customerInfo);
				customerExternalManager.modifyCustomerToExternal(customerInfoMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 调用第三方服务删除客户
	 * @param customer 客户
	 */
	private void removeExternalCustomer( Customer customer ) {
		//是否启用外部第三方客户服务
		String externalValid = ConstantConfig.getProperty("ExternalCustomerValid");
		// As with modify, only "true" enables this call. Any failure, including one thrown while
		// reading the external number of a customer that was not found, is printed and not rethrown.
		if( "true".equals(externalValid) ) {
			try {
				customerExternalManager.removeCustomerToExternal(customer.getExternalCustomerno());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 转换pojo到map对象
	 * @param customerInfo 客户信息  poko
	 * @return  map格式客户信息
	 */
	private Map converCustomerToMap( CustomerInfo customerInfo ) {
		if( customerInfo == null ) return null;
		// The map always holds "info", which is null for a null customer. "contacts" is added only
		// for a non-empty list, so a null or empty list leaves that key absent.
		Map customerInfoMap = new HashMap();
		customerInfoMap.put("info", converCustomerMap(customerInfo.getCustomer()));
		List contacts = customerInfo.getContacts();
		Map[] contactMap = null;
		List contactList = null;
		if( contacts != null && contacts.size() > 0 ) {
			contactList = new ArrayList();
			// The array and the list hold the same per-contact maps; only the list is put into the
			// result.
			contactMap = new HashMap[contacts.size()];
			for( int i=0; i<contacts.size(); i++ ) {
				CustomerContact contact = (CustomerContact) contacts.get(i);
				contactMap[i] = converContactMap(contact);
				contactList.add(contactMap[i]);
			}
			customerInfoMap.put("contacts", contactList);
		}
		else return customerInfoMap;
		return customerInfoMap;
	}
	
	/**
	 * 转换customerInfo poko对象为map对象
	 * @param customer  客户信息
	 * @return 转换后的map对象
	 */
	@SuppressWarnings("unchecked")
	private Map converCustomerMap(Customer customer) {
		if (customer == null) {
			return null;
		}
		// Fixed fields go in first under fixed keys, then custom fields from the type's data
		// object definition are added. A custom field with the same name as a fixed key overwrites
		// it.
		Map map = new HashMap();
		map.put("customerNo", customer.getCustomerNo());
		map.put("customerName", customer.getCustomerName());
		map.put("customerType", customer.getCustomerType());
		map.put("customerLevel", customer.getCustomerLevel());
		map.put("locatingId", customer.getLocatingId());
		map.put("servicePassword", customer.getServicePassword());
		map.put("isReaonly", customer.getIsReadonly());
		map.put("customerStatus", customer.getCustomerStatus());
		map.put("remark", customer.getRemark());
		map.put("createTime", customer.getCreateTime());
		map.put("lastTime", customer.getLastTime());
		map.put("effectTime", customer.getEffectTime());
		map.put("abateTime", customer.getAbateTime());
		map.put("externalCustomerno", customer.getExternalCustomerno());
		map.put("userId", customer.getUserId());
		// 根据注册资料项设置自定义资料项
		DataobjectInfo typeInfo = DataobjectVisitor.getDataobjectInfo(
				customer.getCustomerType(), "1");
		if (typeInfo == null || customer == null)
			return map;
		List attris = typeInfo.getItems();
		if (attris != null && attris.size() > 0) {
			for (int i = 0; i < attris.size(); i++) {
				DataobjectItem item = (DataobjectItem) attris.get(i);
				String fieldName = item.getFieldName();
				if (fieldName == null)
					continue;
				fieldName = fieldName.trim();
				// The getter name is "get" plus the trimmed field name with its first letter
				// upper-cased; for example " mobilePhone " becomes getMobilePhone.
				String methodName = new StringBuilder("get").append(
						fieldName.substring(0, 1).toUpperCase()).append(
						 fieldName.substring(1)).toString();
				try {
					Method method = customer.getClass().getMethod(
							methodName, null);
					// The result is cast to String, so a getter of another type throws
					// ClassCastException. That exception is printed and the field skipped, just as
					// with a missing getter.
					String fieldValue = (String) method.invoke(customer, null);
					map.put(fieldName, fieldValue);
				} catch (NoSuchMethodException me) {
					me.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}

	/**
	 * 转换contactMap
	 * @param contact  CustomerContact 客户联系方式
	 * @return 转换后的map对象
	 */
	@SuppressWarnings("unchecked")
	private Map converContactMap(CustomerContact contact) {
		if (contact == null) {
			return null;
		}
		// Contact fields are copied one for one; no custom definition fields are added for
		// contacts.
		Map map = new HashMap();
		map.put("contactId", contact.getContactId());
		map.put("channelType", contact.getChannelType());
		map.put("contactType", contact.getContactType());
		map.put("contactCode", contact.getContactCode());
		map.put("priority", contact.getPriority());
		map.put("isDefault", contact.getIsDefault());
		map.put("isEffective", contact.getIsEffective());
		map.put("userId", contact.getUserId());
		map.put("createTime", contact.getCreateTime());
		map.put("lastTime", contact.getLastTime());
		map.put("remark", contact.getRemark());
		return map;
	}
	
	/**
	 * 更新客户定位ID
	 */
	public void updateLocatingId(String customerNo, String locatingId) {
		customerBO.updateLocatingId(customerNo, locatingId);
	}
	
	/**
	 * 查询客户相关信息聚合查询(分页)
	 */
	public VOResult queryCustomerInfo(String hql, boolean hasContacts,
			boolean hasRelations, int beginPage, int pageSize) {
		// A null query returns null before any business object is called.
		if (hql == null)
			return null;
		String fromStr = null;
		String condStr = null;
		// The search for "where" and "order" is case-sensitive and takes the first match. For
		// "from Customer c where c.type='1' order by c.no", fromStr is "from Customer c " and
		// condStr is "where c.type='1' ", so the sort part never reaches the contact and relation
		// queries. With no "where", condStr stays null.
		int wherePos = hql.indexOf("where");
		int orderPos = hql.indexOf("order");
		if (wherePos != -1) {
			fromStr = hql.substring(0, wherePos);
			if (orderPos != -1)
				condStr = hql.substring(wherePos, orderPos);
			else
				condStr = hql.substring(wherePos);
		} else {
			if (orderPos != -1)
				fromStr = hql.substring(0, orderPos);
			else
				fromStr = hql;
		}

		// The customer page itself runs the full HQL, sort included.
		VOResult customers = customerBO.queryCustomer(hql, beginPage, pageSize);
		if (customers == null || customers.getResult() == null)
			return null;
		Map contacts = null;
		Map relations = null;
		// Contacts and relations come back as maps keyed by customer number, each value a list.
		// Each map is loaded with a single call covering the whole filter.
		if (hasContacts)
			contacts = customerContactBO.queryContactsByCustomerQuery(fromStr,
					condStr);
		if (hasRelations)
			relations = customerRelationBO.queryRelationsByCustomerQuery(
					fromStr, condStr);
		if (customers == null)
			return null;
		// 转换对象
		List customerInfoList = new ArrayList();
		for (Iterator it = customers.getResult().iterator(); it.hasNext();) {
			Customer customer = (Customer) it.next();
			// Null entries in the page are skipped. A customer missing from a map gets a null
			// list, not an empty one.
			if (customer != null) {
				List customerContacts = contacts != null ? (List) contacts
						.get(customer.getCustomerNo()) : null;
				List customerRelations = relations != null ? (List) relations
						.get(customer.getCustomerNo()) : null;
				CustomerInfo customerInfo = new CustomerInfo(customer,
						customerContacts, customerRelations);
				customerInfoList.add(customerInfo);
			}
		}
		// Paging figures are copied from the customer result, so the totals count customers even
		// if null entries were dropped from the list.
		VOResult customerInfos = new VOResult(customerInfoList);
		customerInfos.setBeginPage(customers.getBeginPage());
		customerInfos.setPageSize(customers.getPageSize());
		customerInfos.setRowNumber(customers.getRowNumber());
		customerInfos.setTotalRow(customers.getTotalRow());
		return customerInfos;
	}
	
	/**
	 * 获取客户信息HTML框架
	 */
	public String getCustomerHTML( Customer customer, String isReadonly ) {
		if( customer == null ) return null;
		DataobjectManager dataobjectManager = (DataobjectManager) DefaultBeanFactory
				.getBean("dataobjectManager");
		// Rendering needs a definition, its data object and at least one item; if any is missing,
		// the method returns null.
		DataobjectInfo typeInfo = dataobjectManager.getDataobjectInfo(
				customer.getCustomerType(), "1");
		if (typeInfo == null)
			return null;
		Dataobject object = typeInfo.getDataobject();
		if (object == null)
			return null;
		List attris = typeInfo.getItems();
		if (attris == null || attris.size() <= 0) return null;
		Map customerInfo = new HashMap();
		for (int i = 0; i < attris.size(); i++) {
			DataobjectItem item = (DataobjectItem) attris.get(i);
			String fieldName = item.getFieldName();
			if (fieldName == null)
				continue;
			fieldName = fieldName.trim();
			String methodName = new StringBuilder("get").append(
					fieldName.substring(0, 1).toUpperCase()).append(
					fieldName.substring(1)).toString();
			try {
				Method method = customer.getClass().getMethod(methodName, null);
				String value = (String) method.invoke(customer, null);
				customerInfo.put(fieldName, value);
			} catch (NoSuchMethodException me) {
				me.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// "1" renders the read-only info view; null or any other value renders the editable form.
		// The trailing 3 is passed through as is.
		if ( !"1".equals(isReadonly) ) {
			return dataobjectManager.getDynaObjectHTML(typeInfo, customerInfo,3);
		} else {
			return dataobjectManager.getDynaObjectInfoHTML(typeInfo, customerInfo,3);
		}
	}
	
	/**
	 * 根据客户资料定义配置查询
	 */
	public String getCustomerSearchHTML( Customer customer ) {
		// Unlike getCustomerHTML, a null customer type is rejected here before the definition
		// lookup.
		if ((customer == null)||(customer.getCustomerType()==null))
			return null;
		DataobjectManager dataobjectManager = (DataobjectManager) DefaultBeanFactory
				.getBean("dataobjectManager");
		DataobjectInfo typeInfo = dataobjectManager.getDataobjectInfo(
				customer.getCustomerType(), "1");
		if (typeInfo == null)
			return null;
		Dataobject object = typeInfo.getDataobject();
		if (object == null)
			return null;
		List attris = typeInfo.getItems();
		if (attris == null || attris.size() <= 0) return null;
		Map customerInfo = new HashMap();
		for (int i = 0; i < attris.size(); i++) {
			DataobjectItem item = (DataobjectItem) attris.get(i);
			String fieldName = item.getFieldName();
			if (fieldName == null)
				continue;
			fieldName = fieldName.trim();
			String methodName = new StringBuilder("get").append(
					fieldName.substring(0, 1).toUpperCase()).append(
					fieldName.substring(1)).toString();
			try {
				Method method = customer.getClass().getMethod(methodName, null);
				String value = (String) method.invoke(customer, null);
				customerInfo.put(fieldName, value);
			} catch (NoSuchMethodException me) {
				me.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The collected values prefill the search condition HTML built from the definition.
		String ssCondHTML = dataobjectManager.getScondHTML4NF(typeInfo, customerInfo);
		return ssCondHTML;
	}

	/**
	 * 定位查询页面 根据客户不同 有不同的查询条件
	 */
	public String getCustomerLocateSearchHTML( String customerType,Customer customer ) {
		String ssCondHTML=null;
		// A null, empty or literal "null" type falls back to the fixed two-field search row. The
		// type comes from the argument, not from customer.getCustomerType().
		if (customerType==null||customerType.length()<=0||"null".equals(customerType)) {
			ssCondHTML=setLocateSearchDef( customer );
		}else{
			DataobjectManager dataobjectManager = (DataobjectManager) DefaultBeanFactory.getBean("dataobjectManager");
			DataobjectInfo typeInfo = dataobjectManager.getDataobjectInfo(customerType, "1");
			// A missing definition or data object leaves ssCondHTML null, with no fallback. An
			// empty item list still renders, with an empty value map.
			if (typeInfo!=null) {
				Dataobject object = typeInfo.getDataobject();
				if (object != null) {
					List attris = typeInfo.getItems();
					Map customerInfo = new HashMap();
					if (attris != null && attris.size() > 0){
						for (int i = 0; i < attris.size(); i++) {
							DataobjectItem item = (DataobjectItem) attris.get(i);
							String fieldName = item.getFieldName();
							if (fieldName == null)
								continue;
							fieldName = fieldName.trim();
							String methodName = new StringBuilder("get")
							.append(fieldName.substring(0, 1).toUpperCase())
							.append(fieldName.substring(1)).toString();
							try {
								Method method = customer.getClass().getMethod(methodName,null);
								String value = (String) method.invoke(customer,null);
								customerInfo.put(fieldName, value);
							} catch (NoSuchMethodException me) {
								me.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					ssCondHTML= dataobjectManager.getScondHTML4NF(typeInfo,customerInfo);
					// A null, empty or literal "null" rendering falls back to the default row.
					if (ssCondHTML==null||ssCondHTML.length()<=0||"null".equals(ssCondHTML))
						ssCondHTML=setLocateSearchDef(customer);
				}
			}
		}
		return ssCondHTML;
	}
	
	/**
	 * Builds the same table row with empty customerNo and customerName inputs on every call; the
	 * customer argument is not read.
	 */
	private String setLocateSearchDef(Customer customer) {
		StringBuffer searchHTML=new StringBuffer();
		searchHTML.append("<tr>\n");
		searchHTML.append("<td class=t_15>客户编号：</td>");
		searchHTML.append("<td class=t_35><input name='customerNo' type='text'  style='width:80%' value='' ></td>");
		searchHTML.append("<td class=t_15>客户名称：</td>");
		searchHTML.append("<td class=t_35><input name='customerName' type='text'  style='width:80%' value='' ></td>");
		searchHTML.append("</tr>");
		return searchHTML.toString();
	}
	
	/**
	 * 获取利益相关方信息HTML框架
	 */
	public String getStakeholderHTML( Stakeholder stakeholder, String isReadonly ) {
		// Rendering, including how isReadonly is handled, is left entirely to the stakeholder
		// business object.
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		return stakeholderBO.getStakeholderHTML(stakeholder, isReadonly);
	}
	
	/**
	 * 根据客户编号查询利益相关方(根据分页)
	 */
	public VOResult queryStakeholder( String customerNo, String stakeholderType,
			String isValid, int beginPage, int pageSize ) {
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		return stakeholderBO.queryStakeholder(customerNo, stakeholderType, isValid, beginPage, pageSize);
	}
	
	/**
	 * 根据客户编号查询利益相关方
	 */
	public List queryStakeholder( String customerNo, String stakeholderType, String isValid ) {
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		return stakeholderBO.queryStakeholder(customerNo, stakeholderType, isValid);
	}
	
	/**
	 * 查询客户信息
	 */
	public VOResult queryCustomer(SQLObject sqlObject,
			CustomerContact contact, int beginPage, int pageSize) {
		return customerBO.queryCustomer(sqlObject, contact, beginPage, pageSize);
	}
	
	/**
	 * 根据用户域查询利益相关方信息(分页)
	 */
	public VOResult queryStakeholderByDomain(String customerNo,
			String domainType, String domainValue, String stakeholderType,
			String isValid, int beginPage, int pageSize) {
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		return stakeholderBO.queryStakeholderByDomain(customerNo, domainType, domainValue, stakeholderType, isValid, beginPage, pageSize);
	}
	
	/**
	 * 根据用户域查询利益相关方信息
	 */
	public List queryStakeholderByDomain(String customerNo,
			String domainType, String domainValue, String stakeholderType,
			String isValid) {
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		return stakeholderBO.queryStakeholderByDomain(customerNo, domainType, domainValue, stakeholderType, isValid);
	}
	
	/**
	 * 添加利益相关方资料
	 */
	public String addStakeholder( Stakeholder stakeholder ) {
		// A null stakeholder returns null without fetching the bean.
		if( stakeholder == null ) return null;
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		return stakeholderBO.addStakeholder(stakeholder);
	}
	
	/**
	 * 添加利益相关方权限
	 */
	public void addStakeholderDomain( StakeholderDomain domain ) {
		// A null domain returns at once without fetching the bean.
		if( domain == null ) return;
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		stakeholderBO.addStakeholderDomain(domain);
	}
	
	/**
	 * These setters are the injection points for the four business objects. The class keeps no
	 * other state, so each must be set before the methods that use it run.
	 */
	public void setCustomerBO(CustomerBO customerBO) {
		this.customerBO = customerBO;
	}

	public CustomerBO getCustomerBO() {
		return this.customerBO;
	}
	
	public void setCustomerContactBO(CustomerContactBO customerContactBO) {
		this.customerContactBO = customerContactBO;
	}

	public CustomerContactBO getCustomerContactBO() {
		return this.customerContactBO;
	}
	
	public void setCustomerRelationBO(CustomerRelationBO customerRelationBO) {
		this.customerRelationBO = customerRelationBO;
	}
	
	public CustomerRelationBO getCustomerRelationBO() {
		return this.customerRelationBO;
	}
	
	public void setCustomerExternalManager(
			CustomerExternalManager customerExternalManager) {
		this.customerExternalManager = customerExternalManager;
	}
	
	public CustomerExternalManager getCustomerExternalManager() {
		return this.customerExternalManager;
	}
	
	public CustomerContact getContact(String customerNo) {
		return customerContactBO.getContact(customerNo);
	}

	/**
	 * Updates only the customer row. Unlike the three-argument form, contacts, relations and the
	 * external service are left alone.
	 */
	public void updateCustomer(Customer customer) {
		customerBO.updateCustomer(customer);
	}

	public boolean isHave(String customerNo) {
		return customerContactBO.isHave(customerNo);
	}
	
	/**
	 * Fetches the stakeholder business object by bean name like the other stakeholder methods,
	 * then looks stakeholders up by their numbers.
	 */
	public List queryStakeholder(String[] stakeholderNos) {
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		return stakeholderBO.queryStakeholder(stakeholderNos);
	}

}
