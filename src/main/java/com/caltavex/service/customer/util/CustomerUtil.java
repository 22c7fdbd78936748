/*
 * Static helpers over the customer services, fetched by bean name from DefaultBeanFactory on every
 * call. The single-customer lookup and save helpers turn any exception into a null result, so a
 * null means either "not found" or "failed". The type-list helpers let exceptions reach the
 * caller. getBackChannel builds a display label from a contact's channel flags.
 */
package com.caltavex.service.customer.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.service.CustomerManager;
import com.caltavex.service.customer.service.CustomerTypeManager;
import com.caltavex.service.util.ConstantConfig;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <p>描述：客户处理的工具类
 */
public class CustomerUtil {

	/**
	 * Returns null when the customer is absent or when the lookup throws, since both catch blocks
	 * discard the exception.
	 */
	public static String getCustomerTypeByNo(String internalCustomerNo) {
		String customerType = null;
		try{
			CustomerManager customerManager = (CustomerManager) DefaultBeanFactory
					.getBean("customer.customerManager");
			Customer customer = customerManager.getCustomer(internalCustomerNo);
			if (customer != null) {
				customerType = customer.getCustomerType();
			}
		}catch(CustomerException e){
		}catch(Exception e){
		}
		return customerType;
	}

	
	/**
	 * <p>
	 * 描述：保存已知客户的联系方式
	 * </p>
	 * 
	 * @param customerNo		已知客户编码
	 * @param contactType		联系人类型
	 * @param contactCode		联系人编码
	 * @return
	 */
	public static String saveExistCustomerContact(String customerNo, String contactType, String contactCode){
		// 判断customerNo是否有值
		if (StringUtils.trimToNull(customerNo) == null) {
			// A null, empty or whitespace-only customerNo returns null without calling the
			// manager.
			return null;
		}
		try{
			CustomerManager customerManager = (CustomerManager) DefaultBeanFactory
					.getBean("customer.customerManager");
			
			return customerManager.saveExistCustomerContact(customerNo, contactType, contactCode);			
		}catch(Exception e){
			// Errors from the bean lookup or from the save also come back as null.
			return null;
		}
	}
	
	
	/**
	 * 
	* <p>
	* 描述：按外部客户编码查找客户，不存在则新增
	* <p>
	*
	* @param externalCustomerNo	外部客户编码
	* @param customerType	客户类型
	* @return
	 */
	public static String saveExternalCustomer(String externalCustomerNo, String customerType){
		try{
			CustomerManager customerManager = (CustomerManager) DefaultBeanFactory
					.getBean("customer.customerManager");
			Customer customer= customerManager.getByExternal(externalCustomerNo);
			// If a customer already has this external number, its number is returned unchanged and
			// customerType is ignored.
			if(customer != null){
				return customer.getCustomerNo();
			}
			
			customer = new Customer();
			customer.setExternalCustomerno(externalCustomerNo);
			// The external number also serves as the customer name.
			customer.setCustomerName(externalCustomerNo);
			if(customerType == null){
				// Only null falls back to the configured CUSTOMER_TYPE_BASIC; an empty string is
				// stored as given.
				customerType = ConstantConfig.getProperty("CUSTOMER_TYPE_BASIC");
			}
			customer.setCustomerType(customerType);
			customer.setCustomerStatus("1");
			customer.setCustomerLevel("1");
			
			// 新增客户
			String customerNo = customerManager.addCustomer(customer,null,null);
			// Returns the number produced by addCustomer, or null if any step threw.
			return customerNo;
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Nothing is caught here, so service errors reach the caller.
	 */
	public static List getCustomerTypes(){
		CustomerTypeManager customerTypeManager = (CustomerTypeManager) DefaultBeanFactory
				.getBean("customer.customerTypeManager");
		return customerTypeManager.getCustomerTypes();
	}
	
	
	/**
	 * Like getCustomerTypes, but asks the manager for valid types only.
	 */
	public static List getValidCustomerTypes(){
		CustomerTypeManager customerTypeManager = (CustomerTypeManager) DefaultBeanFactory
				.getBean("customer.customerTypeManager");
		return customerTypeManager.getValidCustomerTypes();
	}
	
	/**
	 * Each flag equal to "1" adds its label, in the order phone, email, fax, SMS, IVR. For
	 * example, phone plus SMS gives "电话;短信;", and a null contact or no flags gives "".
	 */
	public static String getBackChannel(CustomerContact customerContact){
		StringBuffer sb=new StringBuffer("");
		if(customerContact==null){
			return sb.toString();
		}
		if("1".equals(customerContact.getChannelPhone())){
			sb.append("电话;");
		}
		if("1".equals(customerContact.getChannelEmail())){
			sb.append("邮件;");
		}
		if("1".equals(customerContact.getChannelFax())){
			sb.append("传真;");
		}
		if("1".equals(customerContact.getChannelSms())){
			sb.append("短信;");
		}
		if("1".equals(customerContact.getChannelIvr())){
			sb.append("Ivr留言;");
		}
		return sb.toString();
	}
}
