/*
 * Carries just a customer number and name as Strings. Unlike the other models here, it is not
 * Serializable.
 */
package com.caltavex.service.customer.model;

/**
 * 泰尔接口返回的客户
 */
public class TaiaerBean {

	private String customerNo;
	private String customerName;

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

}
