/*
 * Declares persistence for OrderForm objects as create, update, get and delete, where get and
 * delete take an order form id and every operation can fail with OrderFormException.
 */
package com.caltavex.business.orderform.persist;

import com.caltavex.business.orderform.exception.OrderFormException;
import com.caltavex.business.orderform.model.OrderForm;
import com.caltavex.framework.dao.IBaseDAO;

public interface OrderFormDao extends IBaseDAO {
	public void create(OrderForm orderFormVO) throws OrderFormException;

	public OrderForm get(String orderFormId) throws OrderFormException;

	public void update(OrderForm orderFormVO) throws OrderFormException;

	public void delete(String orderFormId) throws OrderFormException;
	
 
}
