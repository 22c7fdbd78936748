/*
 * Declares the order form service, registered under the bean id "business.orderform". It offers
 * paged and unpaged order queries driven by one condition string or a list of them, CRUD by order
 * form id, lookups by customer id or name for a given user, and permission checks. It also covers
 * locking an order to a single operator, manager acceptance, a paged query for completed orders,
 * and saving a new order together with its lock.
 */
package com.caltavex.business.orderform.service;

import com.caltavex.business.orderform.exception.OrderFormException;
import com.caltavex.business.orderform.model.OrderForm;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

public interface OrderFormManager {

	public static final String BEAN_ID = "business.orderform";

	/**
	 * The paged variants return a VOResult; OrderFormAction reads one page of rows from that type
	 * through getResult().
	 */
	public VOResult queryAllOrderFormByPage(int pageNo,
			int pageSize) throws OrderFormException;
	public VOResult queryOrderFormByPage(String sql,
			int pageNo, int pageSize) throws OrderFormException;
	public VOResult queryOrderFormByPage(List sqls,
			int pageNo, int pageSize) throws OrderFormException;

	// -------------业务相关方法---------------以下是业务的相关方法

	public List queryAllOrderForm() throws OrderFormException;

	public List queryOrderFormBySql(String sql) throws OrderFormException;
	public List queryOrderFormBySql(List sqls) throws OrderFormException;

	public List queryOrderFormBySendMode(String sendMode)
			throws OrderFormException;

	public void createOrderForm(OrderForm orderFormVO)
			throws OrderFormException;

	public OrderForm getOrderForm(String orderFormId) throws OrderFormException;

	public void modifyOrderForm(OrderForm orderFormVO)
			throws OrderFormException;

	/**
	 * Unlike create and modify, delete hands back an OrderForm.
	 */
	public OrderForm deleteOrderForm(String orderFormId)
			throws OrderFormException;

	public List getOrderFormByCustomerID(String customerID, String userId)
			throws OrderFormException;

	public List getOrderFormByCustomerName(String customerName, String userId)
			throws OrderFormException;
	/**
	 * Both checks return a yes/no answer for the same combination of customer, user and
	 * department.
	 */
	public boolean canDealOrder(String customerID, String userId ,String deptID)
	throws OrderFormException;
	public boolean canManagerOrder(String customerID, String userId ,String deptID)
	throws OrderFormException;
	
	public List getOrderIdAndName() throws OrderFormException;
	/***
	 * 描述：给订单加锁，使一个订单一次只能有一个人操作
	 */
	public void lockOrder(OrderForm orderVO,String userId) throws OrderFormException;
/***
 * 
 * 描述：经理也需要受理订单
 */
	public void managerTicket(OrderForm orderFormVO, String userId)
	throws OrderFormException ;

	public VOResult queryForCompleted(String customerID, String userId ,String deptID, int pageNo,
            int pageSize)throws OrderFormException;

/***
 * 把新建好的订单流程实例和订单一起保存并加锁
 */
	public void saveOrderAndLock(OrderForm orderForm) throws OrderFormException;
}
