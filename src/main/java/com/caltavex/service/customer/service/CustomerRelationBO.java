package com.caltavex.service.customer.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.model.CustomerRelation;

import java.util.List;
import java.util.Map;

/**
 * 
 * <strong>Title : CustomerRelationBO.java</strong><br>
 * <strong>Description : 客户关联关系-------- 逻辑接口 </strong><br>
 */
public interface CustomerRelationBO {

	/**
	 * <strong>Title : addCustomerRelation</strong><br>
	 * <strong>Description : 新建客户关联关系</strong><br>
	 */
	public void addCustomerRelation(CustomerRelation relation);
	
	/**
	 * <strong>Title : addCustomerRelations</strong><br>
	 * <strong>Description : 新建某一客户对应的多个客户关联关系信息</strong><br>
	 */
	@SuppressWarnings("unchecked")
	public void addCustomerRelations(List list, String customerNo);
	
	/**
	 * <strong>Title : updateCustomerRelation</strong><br>
	 * <strong>Description : 更新客户关联关系</strong><br>
	 */
	public void updateCustomerRelation(CustomerRelation relation);
	
	/**
	 * <strong>Title : updateCustomerRelations</strong><br>
	 * <strong>Description : 更新某一客户对应的多个客户关联关系信息</strong><br>
	 */
	@SuppressWarnings("unchecked")
	public void updateCustomerRelations(List list, String customerNo);

	/**
	 * <strong>Title : delCustomerRelation</strong><br>
	 * <strong>Description : 删除客户关联关系</strong><br>
	 */
	public void delCustomerRelation(CustomerRelation relation);
	
	/**
	 * <strong>Title : delCustomerRelationByCustomerNo</strong><br>
	 * <strong>Description : 清除某一客户对应的所有客户关联关系</strong><br>
	 */
	public int delCustomerRelationByCustomerNo(String customerNo);
	
	/**
	 * <strong>Title : isExist</strong><br>
	 * <strong>Description : 根据customerNo，relatedCustomerNo和relationType判断相应客户的客户关联关系是否存在</strong><br>
	 */
	public boolean isExist(CustomerRelation relation);
	
	/**
	 * <strong>Title : queryByCustomerNo</strong><br>
	 * <strong>Description : 获取属于客户customerNo的相关客户关联关系</strong><br>
	 */
	@SuppressWarnings("unchecked")
	public List queryByCustomerNo(String customerNo);
	
	/**
	 * <strong>Title : queryByCustomerNo</strong><br>
	 * <strong>Description : 获取属于客户customerNo的相关客户关联关系</strong><br>
	 */
	public VOResult queryByCustomerNo(String customerNo, int beginPage, int pageSize);
	
	/**
	 * <strong>Title : queryByBoth</strong><br>
	 * <strong>Description : 获取属于客户customerNo并且被关联客户为associatedCustomer的客户关联关系</strong><br>
	 */
	@SuppressWarnings("unchecked")
	public List queryByBoth(String customerNo, String associatedCustomer);
	
	/**
	 * <strong>Title : queryByBoth</strong><br>
	 * <strong>Description : 获取属于客户customerNo并且被关联客户为associatedCustomer的客户关联关系</strong><br>
	 */
	public VOResult queryByBoth(String customerNo, String associatedCustomer, int beginPage, int pageSize);
	
	/**
	 *  <strong>Title :queryRelationsByCustomerQuery</strong><br>
	 * <strong>Description : 根据客户查询语句的from部分和条件部分查询客户关联关系，按客户号分组</strong><br>
	 */
	public Map  queryRelationsByCustomerQuery(String fromStr, String condStr);
	
}
