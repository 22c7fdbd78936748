package com.caltavex.ecallcenter.customeradapter.util;

import com.caltavex.ecallcenter.customeradapter.model.ContactHolder;
import com.caltavex.ecallcenter.customeradapter.model.CustomerContactHolder;
import com.caltavex.ecallcenter.customeradapter.model.CustomerHolder;
import com.caltavex.ecallcenter.customeradapter.service.CustomerAccessProxy;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.customer.util.TaiaerWSUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *@ 类说明: 客户信息工具类
 */
public class CustomerUtil {

	private static final Log logger = LogFactory.getLog(CustomerUtil.class);

	/**
	 * 根据客户号查询客户详细信息
	 * @param customerNo	客户号码
	 * @return 客户详细信息
	 */
	public static CustomerHolder getCustomerProperties(String customerNo) {
		return getCustomerAccessProxy().getCustomer(customerNo);
	}

	/**
	 * 通过呼叫参数取得简单的定位信息
	 * @param callParameter 呼叫参数
	 * @return 客户信息
	 */
	public static String simpleLocateCustomerByCallParameter(CallParameter callParameter) {
		return getCustomerAccessProxy().simpleLocateCustomer(callParameter);
	}

	/**
	 *  通过联系号码和号码类型取得简单的定位信息
	 * @param contactNo		联系号码
	 * @param contactType	联系号码类型
	 * @return 客户信息
	 */
	public static String simpleLocateCustomerByContact(String contactNo, String contactType) {
		return getCustomerAccessProxy().simpleLocateCustomer(contactNo, contactType);
	}

	/**
	 * 通过呼叫参数获取客户信息
	 * @param callParameter 呼叫参数
	 * @return 客户信息
	 */
	public static CustomerHolder fullLocateCustomerByCallParameter(CallParameter callParameter) {
		return getCustomerAccessProxy().fullLocateCustomer(callParameter);
	}

	/**
	 * 通过号码和号码类型获取客户信息
	 * @param contactNo 号码
	 * @param contactType 号码类型
	 * @return 客户信息
	 */
	public static CustomerHolder fullLocateCustomerByContact(String contactNo, String contactType) {
		return getCustomerAccessProxy().fullLocateCustomer(contactNo, contactType);
	}

	/**
	 * 根据客户号获取客户名称
	 * @param customerNo 客户号
	 * @return 客户名称
	 */
	public static String getCustomerNameByNo(String customerNo) {
		// This is the one lookup that goes through TaiaerWSUtil instead of the access proxy, so a
		// change to the proxy bean does not affect it.
		return TaiaerWSUtil.getNameOrCode(customerNo);
	}

	/**
	 * 根据客户号和渠道类型查询默认联系信息
	 * @param customerNo	客户号码
	 * @param channelType 渠道类型
	 * @return 联系信息
	 */
	public static ContactHolder getDefaultContact(String customerNo, String channelType) {
		return getCustomerAccessProxy().getDefaultContact(customerNo,channelType);
	}

	/**
	 * 查询客户的联系信息
	 * @param customerNo	客户号码
	 * @return 联系信息
	 */
	public static CustomerContactHolder getContactList(String customerNo) {
		return getCustomerAccessProxy().getCustomerContactHolder(customerNo);
	}

	/**
	 * 未识别客户时，获取未识别客户的客户号
	 * @return 客户号
	 */
	public static String getDefaultCustomer(){
		// This returns the customer number used when no customer was identified. Callers can use
		// it as a fallback after a failed locate.
		return getCustomerAccessProxy().getDefaultCustomer();
	}

	/**
	 * 客户访问代理对象
	 * @return 客户访问代理对象
	 */
	private static CustomerAccessProxy getCustomerAccessProxy(){
		// The proxy is fetched by bean name on every call and never cached, so each method uses
		// whatever bean the factory holds at that moment. The cast throws ClassCastException if
		// that bean is not a CustomerAccessProxy.
		return (CustomerAccessProxy) DefaultBeanFactory.getBean("cc.customerproxy");
	}

}
