/*
 * Declares persistence for OrderFormHistory entries: create and update take a full history object,
 * while get and delete work by history id, with failures reported as OrderFormException.
 */
package com.caltavex.business.orderform.persist;

import com.caltavex.business.orderform.exception.OrderFormException;
import com.caltavex.business.orderform.model.OrderFormHistory;
import com.caltavex.framework.dao.IBaseDAO;

public interface OrderFormHistoryDao extends IBaseDAO {

	public void create(OrderFormHistory orderFormHistoryVO)
			throws OrderFormException;

	public OrderFormHistory get(String orderFormHistoryId)
			throws OrderFormException;

	public void update(OrderFormHistory orderFormHistoryVO)
			throws OrderFormException;

	public void delete(String orderFormHistoryId) throws OrderFormException;

}
