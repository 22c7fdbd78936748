package com.caltavex.ecallcenter.customeradapter.service;

import com.caltavex.ecallcenter.customeradapter.model.ContactHolder;
import com.caltavex.ecallcenter.customeradapter.model.CustomerContactHolder;
import com.caltavex.ecallcenter.customeradapter.model.CustomerHolder;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.system.exception.BusinessException;

import java.util.Map;

/**
 * 访问客户接口
 */
public interface CustomerAccessProxy {

	/**
	 * Bean id of the customer proxy; CaltavexCustomerAccessProxyImpl declares the same string, so
	 * a rename must change both.
	 */
	public final static String BEAN_ID = "cc.customerproxy";
	
	/**
	 * 获取客户资料<br>
	 */
	public CustomerHolder getCustomer(String customerNo) throws BusinessException;

	/**
	 * 简单查询  <br>
	 * 根据客户联系方式查询客户(默认和编号)<br>
	 */
	public String simpleLocateCustomer(CallParameter p) throws BusinessException;
	
	/**
	 * 重载
	 */
	public String simpleLocateCustomer(String contactNo,String mediaType) throws BusinessException;
	
	/**
	 * 组合查询<br>
	 * 根据客户联系方式查询客户
	 */
	public CustomerHolder fullLocateCustomer(CallParameter p) throws BusinessException;
	
	/**
	 * 重载
	 */
	public CustomerHolder fullLocateCustomer(String contactNo,String mediaType) throws BusinessException;
	
	/**
	 * 默认客户号
	 */
	public String getDefaultCustomer();
	/**
	 * 根据客户号获取客户名
	 */
	public String getCustomerNameByNo(String customerNo) throws BusinessException;
	
	/**
	 * 根据客户号获取默认的联系方式
	 * @param customerNo 客户号
	 * @param channelType 渠道编码
	 * @return ContactHolder
	 * @throws BusinessException
	 */
	public ContactHolder getDefaultContact(String customerNo, String channelType)
			throws BusinessException;	
	
	/**
	 * 获取客户联系方式
	 * @param customerNo
	 * @return
	 * @throws BusinessException
	 */
	public CustomerContactHolder getCustomerContactHolder(String customerNo)
			throws BusinessException;
	
	
	/**
	 * 根据联系方式获取客户
	 * @param contactInfo
	 * @return
	 * @throws BusinessException
	 */
	public Customer getDefaultCustomerIfExist(Map contactInfo)
			throws BusinessException ;
	
	
	/**
	 * 通过号码及类型返回客户信息是 1 一个  2是 多个 0是0个
	 * @param no 号码 
	 * @param type 号码类型 
	 * @return
	 */
	public String CustomerNoneOrMulti(String no, String type) throws BusinessException;
}
