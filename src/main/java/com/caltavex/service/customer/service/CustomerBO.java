package com.caltavex.service.customer.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.model.CustomerRelation;
import com.caltavex.service.dataobject.service.DataobjectUser;
import com.caltavex.service.queryview.model.SQLObject;

import java.util.List;
import java.util.Map;

/**
 * 
 * <strong>Title : CustomerBO.java</strong><br>
 * <strong>Description : 客户逻辑接口 </strong><br>
 */
public interface CustomerBO extends DataobjectUser {

	/**
	 * Name under which this service is looked up from the bean factory. Lookups that use this
	 * constant depend on it staying unchanged.
	 */
	public static final String beanName = "customer.customerBO";
	
	/**
	 * 
	 * <strong>Title : addCustomer </strong><br>
	 * <strong>Description : 新增客户信息 </strong><br>
	 */
	public String addCustomer(Customer customer);

	/**
	 * 
	 * <strong>Title : updateCustomer</strong><br>
	 * <strong>Description : 更新客户信息</strong><br>
	 */
	public void updateCustomer(Customer customer);
	
	/**
	 * 
	 * <strong>Title : delCustomer</strong><br>
	 * <strong>Description : 删除客户信息</strong><br>
	 */
	public void delCustomer(String customerNo);

	/**
	 * 
	 * <strong>Title : delCustomer</strong><br>
	 * <strong>Description : 删除客户信息</strong><br>
	 */
	public void delCustomer(Customer customer);

	/**
	 * 
	 * <strong>Title : get </strong><br>
	 * <strong>Description : 查询单个客户信息</strong><br>
	 */
	public Customer get(String customerNo);

	/**
	 * 
	 * <strong>Title : getByLocatingId</strong><br>
	 * <strong>Description : 根据特征号查询单个客户信息</strong><br>
	 */
	public Customer getByLocatingId(String locatingId);
	
	/**
	 * 
	 * <strong>Title : getByValidate</strong><br>
	 * <strong>Description : 根据特征号与安全密码查询单个客户信息</strong><br>
	 */
	public Customer getByValidate(String locatingId, String password);

	/**
	 * 
	 * <strong>Title : getCustomerByName </strong><br>
	 * <strong>Description : 根据客户名称获取客户</strong><br>
	 */
	public Customer getCustomerByName(String customerName);

	/**
	 * 
	 * <strong>Title : isNameExist </strong><br>
	 * <strong>Description : 判断记录是否存在</strong><br>
	 */
	public boolean isNameExist(String customerName);

	/**
	 * 
	 * <strong>Title : isNameExist </strong><br>
	 * <strong>Description : 判断记录是否存在</strong><br>
	 */
	public boolean isNameExist(String customerName, String customerNo);
	
	/**
	 * 
	 * <strong>Title : updatePassword </strong><br>
	 * <strong>Description : 修改客户安全密码</strong><br>
	 */
	public boolean updatePassword(String locatingId, String oldPassword, String newPassword);

	/**
	 * 
	 * <strong>Title : customerQuery </strong><br>
	 * <strong>Description : 客户查询</strong><br>
	 */
	@SuppressWarnings("unchecked")
	public Map customerQuery(String likeKey, boolean matchWhole) ;

	/** 
	 * <strong>Title : queryCustomer </strong><br>
	 * <strong>Description : 根据sql查询客户信息</strong><br>
	 */ 
	@SuppressWarnings("unchecked")
	public List queryCustomer(String sql);
	
	/**
	 * 分页查询客户信息
	 * @param sql
	 * @param startPage
	 * @param rows
	 * @return
	 */
	public VOResult queryCustomer(String sql, int startPage, int rows) ;
	
	/** 
	 * <strong>Title : queryCustomer </strong><br>
	 * <strong>Description : 根据不同的查询条件查询客户信息</strong><br>
	 */ 
	public VOResult queryCustomer(Customer customer, CustomerContact contact, CustomerRelation relation, int beginPage, int pageSize);
	
	/** 
	 * <strong>Title : queryCustomer </strong><br>
	 * <strong>Description : 根据不同的查询条件查询客户信息</strong><br>
	 */ 
	public VOResult queryCustomer(SQLObject sqlObject, CustomerContact contact, int beginPage, int pageSize);
	
	/** 
	 * <strong>Title : queryCustomer </strong><br>
	 * <strong>Description : 根据不同的查询条件查询客户信息</strong><br>
	 */ 
	@SuppressWarnings("unchecked")
	public List queryCustomer(Customer customer, CustomerContact contact, CustomerRelation relation);

	/**
	 * 根据外部客户号 <code>externalCustomerNo</code> 获取单个客户信息.
	 * @param externalCustomerNo 外部客户号
	 * @return 单个客户信息
	 */
	public Customer getByExternal(String externalCustomerNo);
	
	/**
	 * 根据客户类型 <code>customerType</code> 获取客户信息菜单.
	 * @param customerType 客户类型
	 * @return 客户信息菜单
	 */
	@SuppressWarnings("unchecked")
	public List getInfoMenuByCustomerType(String customerType);

	/**
	 * Replaces the locating id of the customer customerNo. No result is returned, so callers learn
	 * of failure only through an exception.
	 */
	public void updateLocatingId(String customerNo, String locatingId);

}
