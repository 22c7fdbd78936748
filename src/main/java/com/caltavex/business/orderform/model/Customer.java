/*
 * Serializable holder of an order customer's identifier: one String, stored and returned unchanged
 * by its setter and getter.
 */
package com.caltavex.business.orderform.model;

import java.io.Serializable;

/**
 * 订单客户
 */
public class Customer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String customerId;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
