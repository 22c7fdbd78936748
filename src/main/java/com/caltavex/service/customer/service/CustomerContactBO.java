package com.caltavex.service.customer.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.model.CustomerContact;

import java.util.List;
import java.util.Map;

/**
 * 
 * <strong>Title : CustomerContactBO.java</strong><br>
 * <strong>Description : 联系信息-------- 逻辑接口 </strong><br>
 */
public interface CustomerContactBO {
	
	/**
	 * <strong>Title : addCustomerContact</strong><br>
	 * <strong>Description : 新建联系信息</strong><br>
	 */
	public String addCustomerContact(CustomerContact contact);
	
	/**
	 * <strong>Title : addCustomerContacts</strong><br>
	 * <strong>Description : 新建某一客户对应的多个客户联系信息</strong><br>
	 */
	public void addCustomerContacts(List list, String customerNo);
	
	/**
	 * <strong>Title : updateCustomerContact</strong><br>
	 * <strong>Description : 更新联系信息</strong><br>
	 */
	public void updateCustomerContact(CustomerContact contact);
	
	/**
	 * <strong>Title : updateCustomerContacts</strong><br>
	 * <strong>Description : 更新某一客户对应的多个客户联系信息</strong><br>
	 */
	public void updateCustomerContacts(List list, String customerNo);

	/**
	 * <strong>Title : delById</strong><br>
	 * <strong>Description : 根据联系信息ID删除联系信息</strong><br>
	 */
	public void delById(String id);

	/**
	 * <strong>Title : delCustomerContact</strong><br>
	 * <strong>Description : 删除客户联系信息</strong><br>
	 */
	public void delCustomerContact(CustomerContact contact);
	
	/**
	 * <strong>Title : delCustomerContactByCustomerNo</strong><br>
	 * <strong>Description : 清除某一客户对应的所有联系信息</strong><br>
	 */
	public int delCustomerContactByCustomerNo(String customerNo);
	
	/**
	 * <strong>Title : get</strong><br>
	 * <strong>Description : 获取联系信息详情</strong><br>
	 */
	public CustomerContact get(String contactId);
	
	/**
	 * <strong>Title : updateDefault</strong><br>
	 * <strong>Description : 更新某客户所有联系信息的isDefault列除本条记录外的值全为否</strong><br>
	 */
	public void updateDefault(String contactId);
	
	/**
	 * <strong>Title : getDefault</strong><br>
	 * <strong>Description : 回去某客户联系方式为渠道类型为channelType的默认值</strong><br>
	 */
	public CustomerContact getDefault(String customerNo, String channelType);
	
	/**
	 * <strong>Title : isExist</strong><br>
	 * <strong>Description : 判断某种渠道的某个客户类型下的相应联系信息是否存在</strong><br>
	 */
	public boolean isExist(String customerNo, String channelType, String contactCode);

	/**
	 * Variant of the three-argument isExist that first receives the contactId of a contact record,
	 * then customer, channel and contact code.
	 */
	public boolean isExist(String contactId, String customerNo, String channelType,String contactCode);
	
	/**
	 * <strong>Title : isValid</strong><br>
	 * <strong>Description : 根据contactId判断联系信息是否存在，存在即为有效，不检查其是否可用(isEffective)</strong><br>
	 */
	public boolean isValid(String contactId);
	
	/**
	 * <strong>Title : queryByCustomerNo</strong><br>
	 * <strong>Description : 根据customerNo查询联系信息信息</strong><br>
	 */
	@SuppressWarnings("unchecked")
	public List queryByCustomerNo(String customerNo);
	
	/**
	 * <strong>Title : queryMapByCustoemrNo</strong><br>
	 * <strong>Description : 客户下所有联系信息的Mao</strong><br>
	 */
	@SuppressWarnings("unchecked")
	public Map queryMapByCustoemrNo(String customerNo);
	
	/**
	 * <strong>Title : queryByCustomerNo</strong><br>
	 * <strong>Description : 根据customerNo查询联系信息信息</strong><br>
	 */
	public VOResult queryByCustomerNo(String customerNo, int beginPage, int pageSize);

	/**
	 * Unpaged form of queryValidByCustomerNo(customerNo, beginPage, pageSize). It returns every
	 * usable contact of the customer as one list.
	 */
	@SuppressWarnings("unchecked")
	public List queryValidByCustomerNo(String customerNo);
	
	/**
	 * <strong>Title : queryValidByCustomerNo</strong><br>
	 * <strong>Description : 根据customerNo分页查询可用联系信息</strong><br>
	 */
	public VOResult queryValidByCustomerNo(String customerNo, int beginPage, int pageSize);

	/**
	 * Unpaged form that also narrows the usable contacts to one channelType. Paged twin below.
	 */
	@SuppressWarnings("unchecked")
	public List queryValidByCustomerNo(String customerNo, String channelType);
	
	/**
	 * <strong>Title : queryValidByCustomerNo</strong><br>
	 * <strong>Description : 根据customerNo和渠道类型分页查询可用联系信息</strong><br>
	 */
	public VOResult queryValidByCustomerNo(String customerNo, String channelType, int beginPage, int pageSize);


	/**
     * <strong>Title : saveExistCustomerContact</strong><br>
     * <strong>Description : 保存已存在客户的联系信息</strong><br>
     */
   public void saveExistCustomerContact(String customerNo, String contactType, String contactCode);
   /**
	 * <strong>Title : get</strong><br>
	 * <strong>Description : 获取联系信息详情</strong><br>
	 */
	public CustomerContact get(String customerNo, String channelType, String contactCode);
	/**
	 * <strong>Title : queryContactsByCustomerQuery</strong><br>
	 * <strong>Description :根据客户查询语句的from部分和条件部分取联系信息详情</strong><br>
	 */
	public Map queryContactsByCustomerQuery(String fromStr,String condStr);
	
	/**
	 * <strong>Title : getContact</strong><br>
	 * <strong>Description : 根据customerNo获取该客户的联系信息</strong><br>
	 */
	public CustomerContact getContact(String customerNo);
	
	/**
	 * 根据客户ID
	 * <strong>Title : isHave</strong><br>
	 * <strong>Description : 根据customerNo来判断该客户是否有联系方式</strong><br>
	 */
	 public boolean isHave(String customerNo);
}
