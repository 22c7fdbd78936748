/*
 * Looks up call-center customers either by customer number or by a contact number and channel
 * type. Single-customer lookups go through TaiaerWSUtil, contact lists through CustomerVisitor,
 * and contact-to-customer matching through a Hibernate query. Lookups from call parameters first
 * compare the IVR key info with a configured pass value, then pick the caller or called number by
 * call direction. When no customer is found, they fall back to the configured default customer
 * number. Found beans become CustomerHolder objects built from their readable properties, and
 * several helpers translate codes to display names through DictionaryUtil.
 */
package com.caltavex.ecallcenter.customeradapter.service.impl;

import com.caltavex.ecallcenter.customeradapter.model.ContactHolder;
import com.caltavex.ecallcenter.customeradapter.model.CustomerContactHolder;
import com.caltavex.ecallcenter.customeradapter.model.CustomerHolder;
import com.caltavex.ecallcenter.customeradapter.service.CustomerAccessProxy;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.model.TaiaerBean;
import com.caltavex.service.customer.service.CustomerVisitor;
import com.caltavex.service.customer.util.Constants;
import com.caltavex.service.customer.util.TaiaerWSUtil;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.system.exception.BusinessException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class CaltavexCustomerAccessProxyImpl implements CustomerAccessProxy{
	/**
	 * Hides the interface's BEAN_ID, so references through this class read this field.
	 */
	public static final String BEAN_ID = "cc.customerproxy";

	/**
	 * Unlike the locate methods, a miss here throws BusinessException instead of returning the
	 * default customer.
	 */
	public CustomerHolder getCustomer(String customerNo) throws BusinessException{
		TaiaerBean customer = TaiaerWSUtil.getTaiaerBean(customerNo);
		
		if(customer==null)
			throw new BusinessException("未找到客户!");
		
		return transformResult(customer);
	}
	
	/**
	 * Copies the customer number, then replaces the holder's empty property map with
	 * BeanUtils.describe of the bean, which maps each readable property name to its string value.
	 * If describe fails, the stack trace is printed and the holder keeps the empty map, so the
	 * caller gets a number with no properties rather than an exception.
	 */
	private CustomerHolder transformResult(TaiaerBean customer){
		CustomerHolder customerHolder = new CustomerHolder();
		customerHolder.setCustomerNo(customer.getCustomerNo());
		try {
			customerHolder.setCustomerProperties(BeanUtils.describe(customer));
		} catch (Exception ef) {
			ef.printStackTrace();
		}
		
		return customerHolder;
	}
	
	public String simpleLocateCustomer(CallParameter callParameter) throws BusinessException{
		// When the IVR key info matches the configured CC_IVR_CHECK_PASS value, the locate id is
		// treated as a customer number and looked up directly; a miss returns the default customer
		// number.
		if(ConstantConfig.getProperty("CC_IVR_CHECK_PASS").equals(callParameter.getIvrKeyInfo())){
			TaiaerBean customer = TaiaerWSUtil.getTaiaerBean(callParameter.getLocateId());
			
			if(customer==null)
				return this.getDefaultCustomer();
			
			return customer.getCustomerNo();
		}
		
		String contactType = callParameter.getChannelType();
		String contactNo = "" ;
		
		//根据呼叫方向判断主叫还是被叫
		if(ConstantConfig.getProperty("CC_DIRECTION_IN").equals(callParameter.getDirection())){
			// A call whose direction equals CC_DIRECTION_IN is matched on the caller's number;
			// every other direction uses the called number, so for an outbound call the customer
			// is the party dialled.
			contactNo = callParameter.getCallNo();
		}else{
			contactNo = callParameter.getCalledNo();
		}
		
		// Delegates to the contact-based overload, passing the channel type as the contact type.
		return this.simpleLocateCustomer(contactNo,contactType);
	}
	
	public String simpleLocateCustomer(String contactNo,String contactType) throws BusinessException{
		// Looks up by contact type and number; no match yields the CC_VIRTUAL_CUSTOMER
		// configuration value instead of an exception.
		TaiaerBean customer = TaiaerWSUtil.getTaiaerBeanBy(contactType,contactNo);
		
		if(customer==null)
			return this.getDefaultCustomer();
		
		return customer.getCustomerNo();
	}

	/**
	 * Follows the same decision path as simpleLocateCustomer but returns a full holder; a miss
	 * gives a holder carrying only the default customer number and empty maps.
	 */
	public CustomerHolder fullLocateCustomer(CallParameter callParameter) throws BusinessException{
		if(ConstantConfig.getProperty("CC_IVR_CHECK_PASS").equals(callParameter.getIvrKeyInfo())){
			TaiaerBean customer = TaiaerWSUtil.getTaiaerBean(callParameter.getLocateId());
			
			if(customer==null)
				return new CustomerHolder(this.getDefaultCustomer());
			
			return transformResult(customer);
		}
		String contactType = callParameter.getChannelType();
		String contactNo = "" ;
		
		//根据呼叫方向判断主叫还是被叫
		if(ConstantConfig.getProperty("CC_DIRECTION_IN").equals(callParameter.getDirection())){
			contactNo = callParameter.getCallNo();
		}else{
			contactNo = callParameter.getCalledNo();
		}
		
		return fullLocateCustomer(contactNo,contactType);
	}
	
	public CustomerHolder fullLocateCustomer(String contactNo,String contactType) throws BusinessException{
		TaiaerBean customer = TaiaerWSUtil.getTaiaerBeanBy(contactType,contactNo);
		
		if(customer==null)
			return new CustomerHolder(this.getDefaultCustomer());

		return transformResult(customer);
	}
	
	/**
	 * 获取默认客户
	 * @return 默认客户code
	 */
	public String getDefaultCustomer() {
		// The value is read through ConstantConfig on every call and is not cached in this class.
		return ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER");
	}

	/**
	 * 根据客户号获取客户名
	 * @param customerNo 客户号
	 * @return 客户名
	 * @throws BusinessException
	 */
	public String getCustomerNameByNo(String customerNo) throws BusinessException{
		TaiaerBean customer = TaiaerWSUtil.getTaiaerBean(customerNo);
		if(customer!=null){
			return customer.getCustomerName() ;		
		}else{
			throw new BusinessException("未找到客户!");
		}

	}
	
	/**
	 * 根据客户号、渠道类型获取联系方式
	 * @param customerNo 客户号
	 * @param channelType 渠道类型
	 * @return ContactHolder
	 * @throws BusinessException
	 */
	public ContactHolder getDefaultContact(String customerNo, String channelType)
			throws BusinessException {
		// Tries the contact marked as default for the channel first, then falls back to the first
		// contact in that channel's list. If both fail, the returned ContactHolder is empty rather
		// than null, so callers must check its fields.
		CustomerContact customerContact = CustomerVisitor.getDefaultContact(customerNo, channelType);
		
		ContactHolder contactHolder = new ContactHolder();
		
		if (customerContact == null) {
			List contactlist = CustomerVisitor.queryContactsByCustomer(customerNo, channelType);
			if (contactlist != null && contactlist.size() > 0){
				customerContact = (CustomerContact) contactlist.get(0);			
			}
		}
		
		if (customerContact != null) {
			contactHolder.setChannelType(customerContact.getChannelType());
			contactHolder.setContactCode(customerContact.getContactCode());
			contactHolder.setContactType(customerContact.getContactType());
		}
		
		return contactHolder;
	}

	/**
	 * 根据客户号获取客户联系方式（所有渠道）
	 * @param customerNo 客户号
	 * @return CustomerContactHolder
	 * @throws BusinessException 
	 */
	public CustomerContactHolder getCustomerContactHolder(String customerNo)
			throws BusinessException {
		CustomerContactHolder customerContactHolder = new CustomerContactHolder();
		customerContactHolder.setCustomerNo(customerNo);
		
		// Passes null as the channel type and installs the returned list as it is, so the holder's
		// list is exactly what CustomerVisitor returns, possibly null.
		List contactlist = CustomerVisitor.queryContactsByCustomer(customerNo,null);
		
		customerContactHolder.setContactHolderList(contactlist);
		
		return customerContactHolder;
	}
	
	/**
	 * 根据客户号获取客户联系方式
	 * @param customerNo 客户号
	 * @return List
	 * @throws BusinessException 
	 */
	public List getCustomerContactsByChannel(String customerNo) throws BusinessException {
		// The channel is fixed to the telephone constant, so only a null customerNo makes this
		// method return null.
		String channelType=Constants.CHANNEL_TYPE_TEL;
		if (customerNo == null || channelType == null) {
			return null;
		}

		CustomerContactHolder customerContactHolder = new CustomerContactHolder();
		customerContactHolder.setCustomerNo(customerNo);

		// 根据客户号获取客户联系方式
		List contactlist = CustomerVisitor.queryContactsByCustomer(customerNo,channelType);

		return contactlist;
	}
	
	

	/**
	 * 根据联系方式获取客户,是1，多个2 0是0个
	 * @param contactCode
	 * @param channelType
	 * @return
	 * @throws BusinessException
	 */
	public String CustomerNoneOrMulti(String contactCode, String channelType)
			throws BusinessException {
		// Packs the arguments under the same keys that queryCustomerList reads, contactCode and
		// channelType.
		Map contactInfo = new HashMap();
		contactInfo.put("contactCode", contactCode);
		contactInfo.put("channelType", channelType);

		List result = queryCustomerList(contactInfo);
		// Maps the match count to a code: null or no rows gives "0", two or more gives "2",
		// exactly one gives "1". For example, three matching customers return "2".
		if (result == null || result.size() == 0)
			return "0";
		if (result != null && result.size() > 1)
			return "2";
		return "1";
	}

	/**
	 * 根据联系方式获取客户
	 * @param contactInfo
	 * @return
	 */
	private List queryCustomerList(Map contactInfo) {
		String contactCode = (String) contactInfo.get("contactCode");
		String channelType = (String) contactInfo.get("channelType");

		StringBuffer ql = new StringBuffer();
		// Joins Customer to CustomerContact on customer number and keeps customers that have a
		// contact with the given channel and code. Distinct collapses a customer listed through
		// several matching contacts, and the descending order puts the highest customer number
		// first.
		ql.append("select distinct t from Customer t,CustomerContact a ");
		ql.append("where  a.customerNo = t.customerNo ");
		// Values are inlined as quoted literals, so escapeQl doubles each single quote to keep it
		// inside its literal.
		ql.append("and (a.channelType='" + escapeQl(channelType) + "' and a.contactCode='"+ escapeQl(contactCode) + "') ");
		ql.append("order by t.customerNo desc ");

		HibernateUtilDAOImpl utilDao = (HibernateUtilDAOImpl) DefaultBeanFactory.getBean("customer.hibernateUtilDAO");

		// Fetches through the customer module's DAO bean with paging arguments 1 and 10; callers
		// only tell zero, one or several matches apart, or take the first row.
		List result = utilDao.findPageList(ql.toString(), 1, 10);

		return result;
	}

	/**
	 * 转义查询语句字符串常量中的单引号
	 */
	private static String escapeQl(String value) {
		// For example, O'Brien becomes O''Brien, which the query reads back as O'Brien inside the
		// literal; null passes through and is concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 根据区号获取归属地
	 */
	public String getAreaCode(String areaCode) {
		String code = null;
		try {
			// Looks up the AREA_CITY dictionary entry for the area code; an exception is printed
			// and treated as no result.
			code = DictionaryUtil.getName("AREA_CITY", areaCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null, empty or the literal text null all fall back to the unknown-location label, so the
		// method never returns null or an empty string.
		if (code == null || code.length() <= 0 || "null".equals(code)) {
			code = "归属地不详";
		}
		return code;
	}

	/**
	 * 根据联系方式获取客户
	 * @param contactInfo
	 * @return
	 * @throws BusinessException
	 */
	public Customer getDefaultCustomerIfExist(Map contactInfo)
			throws BusinessException {
		// Takes the first row of the descending order, which is the matching customer with the
		// highest customer number, or returns null when nothing matches.
		List result = queryCustomerList(contactInfo);
		if (result.size() > 0)
			return (Customer) result.get(0);
		return null;
	}

	public String tranTaskType(String type) {
		String taskType = "";

		// Unlike the two translators below, exceptions from the dictionary lookup here propagate
		// to the caller.
		taskType = DictionaryUtil.getNameOrCode("CC_SERVICETASKTYPE", type);

		return taskType;
	}
	
	/**
	 * 查询外拨任务状态
	 * @param taskStatus
	 * @return
	 */
	public String transTaskStatus(String taskStatus){
		String code = "";
		try {
			// Translates the task status through the CC_TASKSTATUS dictionary; on an exception the
			// stack trace is printed and the empty string is returned.
			code = DictionaryUtil.getNameOrCode("CC_TASKSTATUS", taskStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
	/**
	 * 查询外拨明细的挂机标志
	 * @param hangupFlag
	 * @return
	 */
	public String transHangupFlag(String hangupFlag){
		String code = "";
		try {
			// Uses the same pattern with the HANGUP.FLAG dictionary, so a failed lookup gives an
			// empty string rather than an exception.
			code = DictionaryUtil.getNameOrCode("HANGUP.FLAG", hangupFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
}
