package com.caltavex.service.customer.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.model.CustomerInfo;
import com.caltavex.service.customer.model.CustomerRelation;
import com.caltavex.service.customer.model.Stakeholder;
import com.caltavex.service.customer.model.StakeholderDomain;
import com.caltavex.service.queryview.model.SQLObject;

import java.util.List;
import java.util.Map;

/**
 * 
 * <strong>Title : CustomerManager.java</strong><br>
 * <strong>Description : 客户总管理 </strong><br>
 */
public interface CustomerManager {
	
	/**
	 * CustomerVisitor resolves this manager by this exact name on every call. Renaming it makes
	 * every visitor method fail and return null or false.
	 */
	public static final String beanName = "customer.customerManager";
	
	/**
	 * 
	 * <strong>Title : addCustomer</strong><br>
	 * <strong>Description : 新增客户信息，包括该客户的联系信息和关联关系</strong><br>
	 */
	public String addCustomer(Customer customer, List contactList, List relationList);

	/**
	 * 
	 * <strong>Title : updateCustomer</strong><br>
	 * <strong>Description : 修改客户信息，包括该客户的联系信息和关联关系</strong><br>
	 */
	public void updateCustomer(Customer customer, List contactList, List relationList);
	
	/**
	 * 
	 * <strong>Title : delCustomer</strong><br>
	 * <strong>Description : 删除客户信息</strong><br>
	 */
	public void delCustomer(String customerNo);

	/**
	 * 
	 * <strong>Title : delCustomer </strong><br>
	 * <strong>Description : 删除客户信息</strong><br>
	 */
	public void delCustomer(Customer customer);

	/**
	 * 
	 * <strong>Title : getCustomer </strong><br>
	 * <strong>Description : 查询单个客户信息，不包括该客户的联系信息和关联关系</strong><br>
	 */
	public Customer getCustomer(String customerNo);

	/**
	 * 
	 * <strong>Title : getByLocatingId</strong><br>
	 * <strong>Description : 根据特征号查询单个客户信息，不包括该客户的联系信息和关联关系</strong><br>
	 */
	public Customer getByLocatingId(String locatingId);

	/**
	 * 
	 * <strong>Title : getByExternal </strong><br>
	 * <strong>Description : 根据外部客户号 查询单个客户信息，不包括该客户的联系信息和关联关系</strong><br>
	 */
	public Customer getByExternal(String externalCustomerNo);

	/**
	 * 
	 * <strong>Title : getCustomerInfo</strong><br>
	 * <strong>Description : 根据获取包含该客户的联系信息和关联关系的信息</strong><br>
	 */
	public CustomerInfo getCustomerInfo(String customerNo);
		
	/** 
	 * <strong>Title : queryCustomer </strong><br>
	 * <strong>Description : 根据sql查询客户</strong><br>
	 */ 
	@SuppressWarnings("unchecked")
	public List queryCustomer(String sql);

	/** 
	 * <strong>Title : queryCustomer </strong><br>
	 * <strong>Description : 分页查询客户</strong><br>
	 */ 
	public VOResult queryCustomer(String sql, int beginPage, int pageSize);
	/** 
	 * <strong>Title : queryContactsByCustomer </strong><br>
	 * <strong>Description : 查询客户联系信息</strong><br>
	 */
	public List queryContactsByCustomer(String customerNo, String channelType);
	
	/** 
	 * <strong>Title : queryContactsByCustomer </strong><br>
	 * <strong>Description : 分页查询客户联系信息</strong><br>
	 */
	public VOResult queryContactsByCustomer(String customerNo, String channelType, int beginPage, int pageSize);

	/** 
	 * <strong>Title : queryRelationsByCustomer </strong><br>
	 * <strong>Description : 查询客户关联关系</strong><br>
	 */ 
	@SuppressWarnings("unchecked")
	public List queryRelationsByCustomer(String customerNo);
	/**
	 * 
	 * <strong>Title : customerQuery </strong><br>
	 * <strong>Description : 客户查询</strong><br>
	 */
	@SuppressWarnings("unchecked")
	public Map customerQuery(String likeKey, boolean matchWhole) ;
	
	/**
	 * Search by example customer, contact and relation. locateCustomer calls it with a null
	 * customer and relation and only a contact set. It reads getTotalRow to count matches, so the
	 * total must cover all rows, not just the page.
	 */
	public VOResult queryCustomer(Customer customer, CustomerContact contact, CustomerRelation relation, int beginPage, int pageSize);
	
	/**
	 * Same search, with the customer criteria given as a prepared SQLObject instead of an example
	 * Customer.
	 */
	public VOResult queryCustomer(SQLObject sqlObject, CustomerContact contact, int beginPage, int pageSize);

	/**
	 * Unpaged form of the example search. It takes the same three criteria objects.
	 */
	public List queryCustomer(Customer customer, CustomerContact contact,CustomerRelation relation);

	/**
	 * The result is handed back unchanged by CustomerVisitor.saveExistCustomerContact. That method
	 * never calls this with a blank customerNo.
	 */
	public String saveExistCustomerContact(String customerNo, String contactType, String contactCode);

	public void updateDefaultContact(String contactId);

	/**
	 * Default contact of the customer for one channel type. CustomerVisitor turns any exception
	 * here into a null result.
	 */
	public CustomerContact getDefaultContact(String customerNo,String channelType);

	/**
	 * Looks up one contact by customer, channel type and contact code together.
	 */
	public CustomerContact getCustomerContact(String customerNo, String channelType, String contactCode);

	public String modifyCustomerContact(CustomerContact contact);

	public String modifyCustomer(Customer customer);

	/**
	 * The menu depends only on the customer type. getInfoMenuByCustomer passes a null type when
	 * the customer cannot be found, so null can arrive here.
	 */
	public List getInfoMenuByCustomerType(String customerType);

	/**
	 * <strong>Title : updateLocatingId</strong>
	 * <strong>Description : 更新特征号</strong>
	 * @param customerNo
	 * @param locatingId
	 */
	public void updateLocatingId(String customerNo, String locatingId);
	
	/**
	 * <strong>Title : queryCustomerInfo</strong>
	 * <strong>Description : 根据Sql查询客户信息，以及相关联系信息或客户关联关系信息</strong>
	 */
	public VOResult queryCustomerInfo(String sql, boolean isContact, boolean isRelation, int beginPage, int rows);

	/**
	 * <strong>Title : getCustomerHTML</strong>
	 * <strong>Description : 获取客户信息HTML</strong>
	 */
	public String getCustomerHTML(Customer customer, String isReadonly);

	/**
	 * <strong>Title : getCustomerSearchHTML</strong>
	 * <strong>Description : 获取客户查询信息HTML</strong>
	 */
	public String getCustomerSearchHTML(Customer customer);
	
	/**
	 * <strong>Title : getCustomerLocateSearchHTML</strong>
	 * <strong>Description : 获取客户查询信息HTML</strong>
	 */
	public String getCustomerLocateSearchHTML(String customerType,Customer customer);

	/**
	 * <strong>Title : getStakeholderHTML</strong>
	 * <strong>Description : 获取利益相关者信息HTML</strong>
	 */
	public String getStakeholderHTML(Stakeholder stake, String isReadonly);

	/**
	 * <strong>Title : queryStakeholder</strong>
	 * <strong>Description : 根据客户编号及利益相关者类型查询利益相关者，分页</strong>
	 */
	public VOResult queryStakeholder(String customerNo, String stakeType, String status, int beginPage, int rows);
	
	/**
	 * <strong>Title : queryStakeholder</strong>
	 * <strong>Description : 根据客户编号及利益相关者类型查询利益相关者</strong>
	 */
	public List queryStakeholder(String customerNo, String stakeType, String status);
	
	/**
	 * <strong>Title : queryStakeholder</strong>
	 * <strong>Description : 根据利益相关者编号查询多个利益相关者信息</strong>
	 */
	public List queryStakeholder(String[] stakeNos);
	
	/**
	 * <strong>Title : queryStakeholderByDomain</strong>
	 * <strong>Description : 根据客户编号及利益相关者利益选项查询利益相关者，分页</strong>
	 */
	public VOResult queryStakeholderByDomain(String customerNo, String domainType, String domainValue, String stakeholderType, String status, int beginPage, int rows);
	
	/**
	 * <strong>Title : queryStakeholderByDomain</strong>
	 * <strong>Description : 根据客户编号及利益相关者利益选项查询利益相关者</strong>
	 */
	public List queryStakeholderByDomain(String customerNo, String domainType, String domainValue, String stakeholderType, String status);
	
	/**
	 * <strong>Title : addStakeholder</strong>
	 * <strong>Description : 新增利益相关者</strong>
	 */
	public String addStakeholder(Stakeholder stake);
	
	
	/**
	 * <strong>Title : addStakeholderDomain</strong>
	 * <strong>Description : 新增利益相关者利益选项</strong>
	 */
	public void addStakeholderDomain(StakeholderDomain domain);
	
	/**
	 * <strong>Title : getContact</strong><br>
	 * <strong>Description : 根据customerNo获取该客户的联系信息</strong><br>
	 */
	public CustomerContact getContact(String customerNo);
	
	/**
	 * <strong>Title : updateCustomer</strong><br>
	 * <strong>Description : 更新客户信息</strong><br>
	 */
	public void updateCustomer(Customer customer);
	/**
	 * <strong>Title : isHave</strong><br>
	 * <strong>Description : 根据customerNo来判断该客户是否有联系方式</strong><br>
	 */
	 public boolean isHave(String customerNo);
}
