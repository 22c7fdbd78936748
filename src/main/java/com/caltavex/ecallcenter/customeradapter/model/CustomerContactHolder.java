/*
 * Groups one customer number with a list of that customer's contact entries, which can be filled
 * whole through the setter or one at a time.
 */
package com.caltavex.ecallcenter.customeradapter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户联系方式
 */
public class CustomerContactHolder {
	
	/**
	 * 客户号
	 */
	private String customerNo;
	
	/**
	 * 客户联系方式列表
	 */
	private List contactHolderList;

	public List getContactHolderList() {
		return contactHolderList;
	}

	public void setContactHolderList(List contactHolderList) {
		this.contactHolderList = contactHolderList;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}
	
	/**
	 * 客户联系方式
	 * @param contactHolder ContactHolder
	 */
	public void addContactHolder(ContactHolder contactHolder){
		// The list is created lazily on the first add, so the getter returns null until something
		// is added or set; a list passed to the setter is appended to as it is.
		if (contactHolderList == null) {
			contactHolderList = new ArrayList();
		}
		contactHolderList.add(contactHolder);
	}
}
