/*
 * Holds only a composite key, CustomerInfoMenuRangePK, and defines no equals or hashCode of its
 * own.
 */
package com.caltavex.service.customer.model;

import java.io.Serializable;

/**
 * 客户资料菜单适用的客户类型（菜单范围为 special 时）
 */
public class CustomerInfoMenuRange implements Serializable {

	private CustomerInfoMenuRangePK comp_id;

	public CustomerInfoMenuRangePK getComp_id() {
		return comp_id;
	}

	public void setComp_id(CustomerInfoMenuRangePK comp_id) {
		this.comp_id = comp_id;
	}
}
