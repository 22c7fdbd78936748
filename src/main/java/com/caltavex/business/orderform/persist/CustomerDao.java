/*
 * Declares the persistence operations for Customer records: create and update take a whole
 * Customer, while get and delete look one up by its customer id, each failing with
 * OrderFormException.
 */
package com.caltavex.business.orderform.persist;

import com.caltavex.business.orderform.exception.OrderFormException;
import com.caltavex.business.orderform.model.Customer;
import com.caltavex.framework.dao.IBaseDAO;

public interface CustomerDao extends IBaseDAO {

	public void create(Customer customer) throws OrderFormException;

	public void update(Customer customer) throws OrderFormException;

	public void delete(String customerId) throws OrderFormException;

	public Customer get(String customerId) throws OrderFormException;

}
