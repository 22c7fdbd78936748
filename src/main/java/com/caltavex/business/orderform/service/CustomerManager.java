/*
 * Declares the customer service operations: get, create and modify, plus a delete that takes a
 * customer id and returns a Product; every operation can throw OrderFormException.
 */
package com.caltavex.business.orderform.service;

import com.caltavex.business.orderform.exception.OrderFormException;
import com.caltavex.business.orderform.model.Customer;
import com.caltavex.business.product.model.Product;

public interface CustomerManager {

	public Customer getCustomer(String customerId) throws OrderFormException;

	public void createCustomer(Customer customerVO) throws OrderFormException;

	public void modifyCustomer(Customer customerVO) throws OrderFormException;

	public Product deleteCustomer(String customerId) throws OrderFormException;

}
