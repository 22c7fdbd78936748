/*
 * Gives static access to customer operations that never throws. Each public method looks up the
 * CustomerManager bean from DefaultBeanFactory on every call and delegates to it. On any exception
 * it logs and returns null, or false. The only shared state is the static logger, so the methods
 * can be called in any order. A few methods add logic of their own: locateCustomer finds a caller
 * by locating id or contact details, saveExternalCustomer creates a minimal customer for an
 * unknown external number, and convertRequestToMap turns request parameters into lists.
 */
package com.caltavex.service.customer.service;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.model.CustomerInfo;
import com.caltavex.service.customer.model.CustomerRelation;
import com.caltavex.service.util.ConstantConfig;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <strong>Title : CustomerVisitor </strong><br>
 * <strong>Description : 客服类服务访问器</strong><br>
 */
public class CustomerVisitor {
	private static final Log logger = LogFactory.getLog(CustomerVisitor.class);
	
	/**
	 * <strong>Title : getCustomerManager</strong><br>
	 * <strong>Description : 取得注册的客户管理类</strong><br>
	 */
	private static CustomerManager getCustomerManager(){
		// Looked up afresh on each call rather than cached, so the bean registered at call time is
		// the one used.
		return (CustomerManager)DefaultBeanFactory.getBean(CustomerManager.beanName);
	}
		
	/**
	 * <strong>Title : getCustomer</strong><br>
	 * <strong>Description : 根据主键获取单条客户数据</strong><br>
	 */
	public static Customer getCustomer(String customerNo) {
		try {
			return getCustomerManager().getCustomer(customerNo);
		} catch (Exception e) {
			// A null result therefore means either not found or failed, and callers cannot tell
			// the two apart.
			logger.error(e.getMessage(),e);
			return null;
		}
	}
	
	/**
	 * <strong>Title : getByLocatingId</strong><br>
	 * <strong>Description : 根据客户特征号获取单条客户数据</strong><br>
	 */
	public static Customer getByLocatingId(String locatingId) {
		try {
			return getCustomerManager().getByLocatingId(locatingId);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}
	
	public static Customer getByExternal(String externalCustomerNo) {
		try {
			return getCustomerManager().getByExternal(externalCustomerNo);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}
	
	public static CustomerInfo getCustomerInfo(String customerNo) {
		try {
			return getCustomerManager().getCustomerInfo(customerNo);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}
	
	/** 
	 * <strong>Title : queryCustomer </strong><br>
	 * <strong>Description : 根据hql查询客户</strong><br>
	 */ 
	@SuppressWarnings("unchecked")
	public static List queryCustomer(String sql) {
		try {
			return getCustomerManager().queryCustomer(sql);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}

	/**
	 * 分页查询客户信息
	 * @param sql
	 * @param beginRow
	 * @param rows
	 * @return
	 */
	public static VOResult queryCustomer(String sql, int beginRow, int rows) {
		try {
			return getCustomerManager().queryCustomer(sql, beginRow, rows);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}

	public static Map customerQuery(String likeKey, boolean matchWhole) {
		try {
			return getCustomerManager().customerQuery(likeKey, matchWhole);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}

	public static VOResult queryCustomer(Customer customer,
			CustomerContact contact, CustomerRelation relation, int beginPage,
			int pageSize) {
		try {
			return getCustomerManager().queryCustomer(customer,contact,relation,beginPage,pageSize);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}

	public static CustomerContact getDefaultContact(String customerNo,String natType) {
		try {
			return getCustomerManager().getDefaultContact(customerNo,natType);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}

	public static CustomerContact getCustomerContact(String customerNo,String natType,String natCode) {
		try {
			return getCustomerManager().getCustomerContact(customerNo, natType, natCode);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}

	/**
	 * <strong>Title : getCustomerTypeByNo</strong><br>
	 * <strong>Description : 根据客户编号查询客户类型</strong><br>
	 */
	public static String getCustomerTypeByNo(String customerNo) {
		Customer customer;
		String custType = null;
		try {
			customer = getCustomerManager().getCustomer(customerNo);
			// custType stays null when no customer is found or when either catch runs, since both
			// catches only log.
			if(customer!=null)
				custType = customer.getCustomerType();
		} catch(CustomerException qve) {
			logger.error(qve.getMessage(),qve);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return custType;
	}

	/**
     * <strong>Title : saveExistCustomerContact</strong><br>
     * <strong>Description : 保存已存在客户的联系信息</strong><br>
     */
	public static String saveExistCustomerContact(String customerNo, String contactType, String contactCode) {
		// 当客户号为空时，直接返回
		if(StringUtils.trimToNull(customerNo)==null)
			return null;
		// trimToNull also counts a number made only of whitespace as empty, so such calls never
		// reach the manager.
		try {
			return getCustomerManager().saveExistCustomerContact(customerNo,contactType,contactCode);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}
	
	/**
	 * <strong>Title : saveExternalCustomer</strong><br>
	 * <strong>Description : 同步外部系统的客户信息到客服系统</strong><br>
	 */
	public static String saveExternalCustomer(String externalCustomerNo, String customerType) {
		Customer customer;
		try {
			CustomerManager customerManager = getCustomerManager();
			// A customer already linked to externalCustomerNo is returned as is. A second call for
			// the same number therefore gives back the first call's customer number instead of
			// adding another customer.
			customer = customerManager.getByExternal(externalCustomerNo);
			if(customer!=null) {
				return customer.getCustomerNo();
			} else {
				customer = new Customer();
				customer.setExternalCustomerno(externalCustomerNo);
				// With no other data available, the external number is also used as the customer
				// name.
				customer.setCustomerName(externalCustomerNo);
				// Only null falls back to the configured CUSTOMER_TYPE_BASIC value; an empty
				// string is kept as given.
				if(customerType==null)
					customerType = ConstantConfig.getProperty("CUSTOMER_TYPE_BASIC");
				customer.setCustomerType(customerType);
				// No contact or relation lists are passed, so the new customer holds only the
				// fields set above; the result is whatever number addCustomer returns.
				String customerNo = getCustomerManager().addCustomer(customer,null,null);				
				return customerNo;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}
	
	/**
	 * <strong>Title : locateCustomer</strong><br>
	 * <strong>Description : 来电客户定位</strong><br>
	 */
	public static Customer locateCustomer(Map requestInfo) {
		if(requestInfo==null) return null;
		Customer customer = null;
		try {
			// Values are cast to String. A List, such as the ones convertRequestToMap produces,
			// fails the cast, ends in the catch, and the method returns null.
			String locatingId = (String)requestInfo.get("locatingId");
			// 取客户约定特征
			if(locatingId!=null&&locatingId.trim().length()>0&&!"null".equals(locatingId)) {
				// A matching locating id decides the result; blank ids or the text "null" skip
				// this step.
				customer = CustomerVisitor.getByLocatingId(locatingId);
			}
			if(customer!=null)
				return customer;
			// 取客户联系信息特征
			String contactCode = (String)requestInfo.get("contactCode");
			String channelType = (String)requestInfo.get("channelType");
			// Only channel type and contact code are set, so the search matches on contact details
			// alone.
			CustomerContact contact = new CustomerContact();
			contact.setChannelType(channelType);
			contact.setContactCode(contactCode);
			// Requests page 1 with 10 rows. Only getTotalRow decides which case applies, so the
			// page size just limits how many rows are loaded.
			VOResult result = CustomerVisitor.queryCustomer(null,contact,null,Integer.parseInt("1"),Integer.parseInt("10"));
			// No match, or a failed query returning null, falls back to the customer configured as
			// CC_VIRTUAL_CUSTOMER.
			if(result==null || result.getTotalRow()<=0) {
				customer = CustomerVisitor.getCustomer(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
			} else if(result.getTotalRow()>1) {
				// An ambiguous match also uses the virtual customer. For example, a contact code
				// shared by two customers gives getTotalRow() 2, and no single customer is chosen.
				customer = CustomerVisitor.getCustomer(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
			} else {
				// Exactly one match, so row 0 of the page is that customer.
				customer = (Customer)result.getObject(0);
			}
		} catch(Exception e) {
			logger.error(e.getMessage(), e);
			return null;
		}
		return customer;
	}
	
	/**
	 * <strong>Title : convertRequestToMap</strong><br>
	 * <strong>Description : 将HttpServletRequest中的参数转换成Map</strong><br>
	 */
	public static Map convertRequestToMap(HttpServletRequest request) {
		Map retMap = new HashMap();
		// Each parameter name maps to a List of all its values; for example a=1&a=2&b=3 gives
		// {a=[1, 2], b=[3]}.
		Enumeration enumPara = request.getParameterNames();
		// A null enumeration yields an empty map instead of an error.
		if(enumPara == null) return retMap;
		String paraName = null;
		while(enumPara.hasMoreElements()) {
			paraName = (String)enumPara.nextElement();
			// Skips a name that appears again, since the first entry already holds every value
			// from getParameterValues.
			if(!retMap.containsKey(paraName)) {
				retMap.put(paraName,toList(request.getParameterValues(paraName)));
			}
		}
		return retMap;
	}

	/**
	 * <strong>Title : getInfoMenuByCustomer</strong><br>
	 * <strong>Description : 根据客户编号获取客户信息菜单</strong><br>
	 */
	public static List getInfoMenuByCustomer(String customerNo) {
		List ret;
		try {
			// A customer that cannot be found gives a null type, which is still passed on to the
			// manager.
			String customerType = CustomerVisitor.getCustomerTypeByNo(customerNo);
			ret = getCustomerManager().getInfoMenuByCustomerType(customerType);			
		} catch(Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
		return ret;
	}

	/**
	 * <strong>Title : updateLocatingId</strong>
	 * <strong>Description : 更新特征号</strong>
	 * @param customerNo
	 * @param locatingId
	 */
	public static boolean updateLocatingId(String customerNo, String locatingId) {
		try {
			getCustomerManager().updateLocatingId(customerNo,locatingId);
			// true means only that the manager threw no exception.
			return true;
		} catch(Exception e) {
			logger.error(e.getMessage(),e);
			return false;
		}
	}
	
	/** 
	 * <strong>Title : queryContactsByCustomer </strong><br>
	 * <strong>Description : 根据客户ID查询客户联系方式，返回List</strong><br>
	 */
	public static List queryContactsByCustomer(String customerNo, String channelType) {
		try {
			return getCustomerManager().queryContactsByCustomer(customerNo,channelType);			
		} catch(Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}

	/** 
	 * <strong>Title : queryContactsByCustomer </strong><br>
	 * <strong>Description : 根据客户ID查询客户联系方式，返回VOResult</strong><br>
	 */
	public static VOResult queryContactsByCustomer(String customerNo, String channelType, int beginPage, int pageSize) {
		try {
			return getCustomerManager().queryContactsByCustomer(customerNo,channelType,beginPage,pageSize);			
		} catch(Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}
		
	/**
	 * <strong>Title : queryCustomerInfo</strong>
	 * <strong>Description : 根据Sql查询客户信息，以及相关联系信息或客户关联关系信息</strong>
	 */
	public static VOResult queryCustomerInfo(String hql, boolean isContact, boolean isRelation, int beginRow, int rows){
		try {
			return getCustomerManager().queryCustomerInfo(hql,isContact,isRelation,beginRow,rows);			
		} catch(Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}

	/**
	 * <strong>Title : toList</strong><br>
	 * <strong>Description : 将字符串数组转换成List</strong><br>
	 */
	private static List toList(String[] ss) {
		List list = new ArrayList();
		// A null array gives an empty list, so convertRequestToMap never stores null values.
		if(ss != null) {
			for(int i=0; i<ss.length; i++) {
				list.add(ss[i]);
			}
			return list;
		} else {
			return list;
		}
	}
		
}
