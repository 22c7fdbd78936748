/*
 * Manages a customer's contact entries through the injected CustomerContactDAO, adding each change
 * to the operation log. Adding a contact with no id checks that the (customer, channel type,
 * contact code) key is unique, generates an id and fills in default flags and timestamps. A
 * contact that already has an id goes through the update path. updateCustomerContacts matches the
 * incoming list against the stored contacts by id: it updates matches, adds new entries and
 * deletes stored contacts that were left out. The other methods mark default contacts, delete
 * contacts, or pass lookups through to the DAO.
 */
package com.caltavex.service.customer.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.persist.CustomerContactDAO;
import com.caltavex.service.customer.service.CustomerContactBO;
import com.caltavex.service.customer.util.CustomerConstant;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 客户联系方式管理对象
 */
public class CustomerContactBOImpl implements CustomerContactBO {
	/**
	 * Used only to log exceptions, at info level, before batch operations rethrow them.
	 */
	private static final Log logger = LogFactory.getLog(CustomerContactBOImpl.class);
	
	/**
	 * Set through setCustomerContactDAO before any method is called; every operation here uses it.
	 */
	private CustomerContactDAO customerContactDAO;
	
	//增加一个联系方式信息
	public String addCustomerContact(CustomerContact customerContact){
		if(customerContact == null){return null;}
		String contactId = customerContact.getContactId();
		//数据验证
		String customerNo = customerContact.getCustomerNo();
		String contactCode = customerContact.getContactCode();
		String channelType = customerContact.getChannelType();
		// A null id, an empty id or the literal text "null" all mean a new contact; any other id
		// goes to updateCustomerContact, and that id is returned unchanged.
		if(contactId == null || "null".equals(contactId) || contactId.length() <= 0){
			//验证唯一性
			if(isExist(customerNo,channelType,contactCode)){
				StringBuffer msg = new StringBuffer("客户[");
				   msg.append(DictionaryUtil.getNameOrCode(CustomerConstant.DIC_CUSTOMER,customerNo)).append("]");
				   msg.append("已存在渠道[").append(DictionaryUtil.getNameOrCode(CustomerConstant.DIC_CHANNELTYPE,channelType)).append("]");
				   msg.append("联系[").append(contactCode).append("]");
				   //在这里手工抛出一个异常	
				   throw new CustomerException(msg.toString());
			}
			// The channel type is the single argument to the "TBL_CONTACT_PK" id sequence.
			String[] args = new String[1];
			 args[0] = channelType;
			 contactId = IDGenerator.getNext("TBL_CONTACT_PK", args);
			customerContact.setContactId(contactId);
			// New contacts always start with priority "1", not default and effective, whatever
			// values the caller set.
			customerContact.setPriority("1");
			customerContact.setIsDefault("0");
			customerContact.setIsEffective("1");
			//设置操作信息
			 String createTime = DateUtil.getCurrentTime();
			customerContact.setCreateTime(createTime);
			customerContact.setLastTime(createTime);
			customerContact.setUserId(LoginUtil.getUserId());//获取操作用户信息
			customerContactDAO.create(customerContact);
			OperationLogUtil.logAdd(contactId, customerContact);//客户管理 -- 添加	
		}else{
			 updateCustomerContact(customerContact);
		}	
		// Returns null only when the argument is null.
		return contactId;
	}
		//为新创建的客户添加联系方式
	public void addCustomerContacts(List contactList,String customerNo){
		// Null list entries are skipped; a CustomerException raised by the add or update ends the
		// whole batch, and earlier entries are left as they were saved.
		if(contactList == null || contactList.size() <=0||customerNo==null){return;}
		if(contactList!=null && contactList.size()>0){
			for(int i=0;i<contactList.size();i++){
				CustomerContact customerContact = (CustomerContact)contactList.get(i);
				if(customerContact!=null){
					try{
						customerContact.setCustomerNo(customerNo);
						// Every entry is first assigned customerNo, so the uniqueness check and
						// the add or update both use the new customer's number.
						if(!isExist(customerNo,customerContact.getChannelType(),customerContact.getContactCode())){
							addCustomerContact(customerContact);//客户管理 -- 添加
						}else{
							updateCustomerContact(customerContact);//客户管理 -- 修改
						}
					}catch(Exception e ){
						e.printStackTrace();
						logger.info(e.getMessage(), e);
						throw (RuntimeException)e;
					}
				}
			}
		}
	}
	//更新一个联系方式信息
	public void updateCustomerContact(CustomerContact customerContact){
		if(customerContact == null){return;}
		//数据验证
		String contactId = customerContact.getContactId();
		String customerNo = customerContact.getCustomerNo();
		String contactCode = customerContact.getContactCode();
		String channelType = customerContact.getChannelType();
		// When no id is given, the stored contact with the same customer, channel type and code is
		// looked up, so the natural key alone can identify the row to update.
		if(contactId == null || contactId.length() <= 0 || "null".equals(contactId)){
			contactId = customerContactDAO.getContactId(customerNo, channelType, contactCode);//单个客户指定渠道类型的某一个联系信息
			customerContact.setContactId(contactId);
		}
		if(contactId == null){
		    //在这里手工抛出一个异常
		    throw new CustomerException("客户联系不存在,不能执行修改操作.");
		}
		// The four-argument check is passed the contact's own id; a true result is treated as a
		// clash with another contact and raises CustomerException.
		if(!isExist(contactId,customerNo,channelType, contactCode)){
			customerContact.setLastTime(DateUtil.getCurrentTime());
			customerContactDAO.update(customerContact);
			OperationLogUtil.log(customerContact.getClass(),contactId, "update", customerContact.toString());//客户管理-联系修改
		}else{
			//验证唯一性失败
			StringBuffer msg = new StringBuffer("客户[");
			   msg.append(DictionaryUtil.getNameOrCode(CustomerConstant.DIC_CUSTOMER,customerNo)).append("]");
			   msg.append("已存在渠道[").append(DictionaryUtil.getNameOrCode(CustomerConstant.DIC_CHANNELTYPE,channelType)).append("]");
			   msg.append("联系[").append(contactCode).append("]");
			   //在这里手工抛出一个异常
			   throw new CustomerException(msg.toString());
		}
	}
	//修改联系方式
	public void updateCustomerContacts(List contactList,String customerNo){
		// Holds the stored contacts keyed by contactId, or null when the customer has none. Each
		// match is removed from this map, so whatever is left at the end is deleted.
		Map olds = queryMapByCustoemrNo(customerNo);//{contactId,CustomerContact}
		CustomerContact old;
		CustomerContact contact;
		String contactId;
		if(contactList!=null && contactList.size()>0){
			for(int i=0;i<contactList.size();i++){
				try{
					contact = (CustomerContact)contactList.get(i);
					contact.setCustomerNo(customerNo);
					contactId = contact.getContactId();
					// Entries without an id are always added, and the uniqueness check applies.
					if(contactId == null || contactId.length()<=0 || "null".equals(contactId) ){
						contact.setCustomerNo(customerNo);
						addCustomerContact(contact);//客户管理 -- 添加
						continue;
					}
					// For example, with stored ids {A,B,C} and incoming [A, new], A is updated,
					// the new entry is added, and B and C are deleted below.
					if(olds!=null && olds.size()>0 ){
						old = (CustomerContact)olds.get(contactId);
						if(old!=null ){
							//冗余字段：优先权,默认,有效,操作用户,创建时间
							contact.setPriority(old.getPriority());
							contact.setIsDefault(old.getIsDefault());
							contact.setIsEffective(old.getIsEffective());
							contact.setUserId(old.getUserId());
							contact.setCreateTime(old.getCreateTime());
							olds.remove(contact.getContactId());//已更新的客户联系信息从原客户联系信息中删除
							// The loaded instance is evicted before the incoming object with the
							// same id is passed to update.
							customerContactDAO.evict(old);
							updateCustomerContact(contact);//客户管理 -- 修改
						}else{
							contact.setCustomerNo(customerNo);
							// The id here is not one of this customer's stored ids. Because the id
							// is non-empty, addCustomerContact passes it straight to
							// updateCustomerContact rather than creating a row.
							addCustomerContact(contact);//客户管理 -- 添加
						}
						
					}else{
						contact.setCustomerNo(customerNo);
						addCustomerContact(contact);//客户管理 -- 添加
					}
				}catch(CustomerException ce){
					throw ce;
				}catch(Exception e ){
					e.printStackTrace();
					logger.info(e.getMessage(), e);
					throw (RuntimeException)e;
				}
			}
		}
		// A null or empty contactList reaches this point directly, so all of the customer's stored
		// contacts are deleted.
		if(olds!=null && olds.size()>0){//删除未更新的原客户联系信息
			Iterator iter = olds.keySet().iterator();
			while(iter.hasNext()){
				String key = (String)iter.next();
				old = (CustomerContact)olds.get(key);
				delCustomerContact(old);//客户管理 -- 删除
			}
		}
	}
	//删除一个联系方式信息
	public void delById(String contactId){
		// Loads the contact first so that the delete log entry records the full object.
		delCustomerContact(get(contactId));
	}
	//删除一个联系方式信息
	public void delCustomerContact(CustomerContact customerContact){
		customerContactDAO .delete(customerContact); 
		OperationLogUtil.logDelete(customerContact.getContactId(), customerContact);//客户管理 -- 删除客户联系
	}
		//删除所有的联系方式信息
	public int delCustomerContactByCustomerNo(String customerNo){
		// Deletes every contact of the customer at once and writes one "clear" log entry that
		// holds the number removed.
		int count=customerContactDAO.removeByCustomerNo(customerNo);
		OperationLogUtil.log(CustomerContact.class,customerNo, "clear", "删除用户["+customerNo+"]的全部"+count+"个联系");//客户管理 -- 删除客户所有联系
		return count;
	}
	//获取到CustomerContact对象
	public CustomerContact get(String contactId){
		return customerContactDAO.get(contactId);
	}
	//修改默认
	public void updateDefault(String contactId){
		// Sets this contact as default, then clears the flag on the customer's other contacts that
		// share its channel type. Contacts in other channels keep their flags. If the channel type
		// is null, no other contact is changed.
		CustomerContact customerContact = get(contactId);
		if(customerContact == null){return;}
		customerContact.setIsDefault("1");
		customerContactDAO.update(customerContact);
		String channelType = customerContact.getChannelType();
		List otherContacts = customerContactDAO.queryByCustomerNo(customerContact.getCustomerNo());
		if(otherContacts!=null && otherContacts.size()>0){
			for(int i=0;i<otherContacts.size();i++){
				CustomerContact temp = (CustomerContact)otherContacts.get(i);
				if(temp == null || channelType == null || !channelType.equals(temp.getChannelType())
						|| contactId.equals(temp.getContactId())){
					continue;
				}
				temp.setIsDefault("0");
				customerContactDAO.update(temp);
			}
		}
	}
	//获取默认联系信息
	public CustomerContact getDefault(String customerNo,String channelType){
		return customerContactDAO.getDefault(customerNo, channelType);
	}
	//验证唯一性
	public boolean isExist(String customerNo,String channelType,String contactCode) {
		return customerContactDAO.isExist(customerNo, channelType, contactCode);
	}
	//验证唯一性
	public boolean isExist(String contactId,String customerNo,String channelType, String contactCode) {
		return customerContactDAO.isExist(contactId,customerNo, channelType, contactCode);
	}
	//验证联系方式是否有效
	public boolean isValid(String contactId) {
		return customerContactDAO.isValid(contactId);
	}
	//保存已存在的客户联系方式
	public void saveExistCustomerContact(String customerNo,String channelType,String contactCode){
		// Builds a contact with no id, so addCustomerContact takes the add path. That path
		// overwrites the flags, timestamps and user set here and adds priority "1"; only the
		// remark "自动创建" comes from this method alone.
		CustomerContact customerContact = new CustomerContact();
		customerContact.setCustomerNo(customerNo);
		customerContact.setChannelType(channelType);
		customerContact.setContactCode(contactCode);
		customerContact.setIsDefault("0");
		customerContact.setIsEffective("1");
		customerContact.setUserId(LoginUtil.getUserId());
		String nowTime = DateUtil.getCurrentTime();
		customerContact.setCreateTime(nowTime);
		customerContact.setLastTime(nowTime);
		customerContact.setRemark("自动创建");
		try{
			addCustomerContact(customerContact);
		}catch (CustomerException ce){
		}
	}
		//客户管理 -- 查询客户联系信息
	public List queryByCustomerNo(String customerNo){
		return  customerContactDAO.queryByCustomerNo(customerNo);
	}
	
	/**
	 * Returns null rather than an empty map when the customer has no contacts; the map is keyed by
	 * contactId.
	 */
	public Map queryMapByCustoemrNo(String customerNo){
		Map contactMap = null;
		List contactList = queryByCustomerNo(customerNo);
		if(contactList!=null && contactList.size()>0){
			contactMap = new HashMap();
			CustomerContact contact;
			for(int i=0;i<contactList.size();i++){
				contact = (CustomerContact)contactList.get(i);
				contactMap.put(contact.getContactId(), contact);
			}
		}
		return contactMap;
	}
	//客户管理 -- 查询客户联系信息 -- VO
	public VOResult queryByCustomerNo(String customerNo,int beginpage, int pagesize){
		return customerContactDAO.queryByCustomerNo(customerNo, beginpage, pagesize);
	}
	//客户管理 -- 查询客户当前联系方式
	public List queryValidByCustomerNo(String customerNo){
		return customerContactDAO.queryValidByCustomerNo(customerNo);
	}
	//客户管理 -- 查询客户当前联系方式 -- VO
	public VOResult queryValidByCustomerNo(String customerNo, 
			int beginpage, int pagesize){
		return customerContactDAO.queryValidByCustomerNo(customerNo, beginpage, pagesize);
	}
	//客户管理 -- 查询客户联系方式 
	public List queryValidByCustomerNo(String customerNo, 
			String channelType){
		return customerContactDAO.queryValidByCustomerNo(customerNo, channelType);
	}
	//客户管理 -- 查询客户联系方式 -- VO
	public VOResult queryValidByCustomerNo(String customerNo, 
			String channelType,int beginpage, int pagesize){
		return customerContactDAO.queryValidByCustomerNo(customerNo, channelType, beginpage, pagesize);
	}
	//获取唯一联系方式
	public CustomerContact get(String customerNo,
			String channelType,String contactCode){
		return customerContactDAO.get(customerNo, channelType, contactCode);
	}
	//根据条件获取联系信息
	public Map queryContactsByCustomerQuery(String fromStr,String condStr){
		// fromStr must name the customer alias c, and condStr, when present, must begin with its
		// own "where". For example, "from Customer c" with "where c.x=1" gives "from
		// CustomerContact t where exists (from Customer c where c.x=1 and t.customerNo=
		// c.customerNo and t.isEffective='1') order by ...".
		StringBuffer queryHql = new StringBuffer("from CustomerContact t");
		queryHql.append(" where exists (").append(fromStr);
		if(condStr!=null){
			queryHql.append(" ").append(condStr);
			queryHql.append(" and t.customerNo= c.customerNo");
		}else{
			queryHql.append(" where t.customerNo= c.customerNo");
		}
		//过滤无效联系
		queryHql.append(" and t.isEffective='1'");
		queryHql.append(") order by t.customerNo,t.channelType,t.priority");
		List contacts = customerContactDAO.query(queryHql.toString());
		// Groups the effective contacts by customerNo into lists that keep the query order, by
		// channel type and then by priority. Returns null when nothing matches.
		if(contacts!=null && contacts.size()>0){
			Map contactMap = new HashMap();
			CustomerContact contact;
			List customerContacts;
			for(int i=0;i<contacts.size();i++){
				contact = (CustomerContact)contacts.get(i);
				customerContacts = (List)contactMap.get(contact.getCustomerNo());
				if(customerContacts==null){
					customerContacts = new ArrayList();
					contactMap.put(contact.getCustomerNo(), customerContacts);
				}
				customerContacts.add(contact);
			}
			return contactMap;
		}
		return null;
	}
		/**
	 * @return the customerContactDAO
	 */
	public CustomerContactDAO getCustomerContactDAO() {
		return customerContactDAO;
	}
	/**
	 * @param customerContactDAO the customerContactDAO to set
	 */
	public void setCustomerContactDAO(CustomerContactDAO customerContactDAO) {
		this.customerContactDAO = customerContactDAO;
	}

	public CustomerContact getContact(String customerNo) {
		return customerContactDAO.getContact(customerNo);
	}
	public boolean isHave(String customerNo) {
		return customerContactDAO.isHave(customerNo);
	}
}
