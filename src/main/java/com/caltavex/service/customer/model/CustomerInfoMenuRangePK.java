/*
 * Composite key pairing a customer type with a menu id, with value semantics: equals and hashCode
 * both cover the two fields in the same order, so two keys match only when customerType and menuId
 * are both equal, with null matching null.
 */
package com.caltavex.service.customer.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 复合键，客户资料弹出菜单适用的客户类型
 * 
 */
@SuppressWarnings("serial")
public class CustomerInfoMenuRangePK implements Serializable {

	// fields
	private String customerType;

	private String menuId;

	public CustomerInfoMenuRangePK(String customerType, String menuId) {
		this.customerType = customerType;
		this.menuId = menuId;
	}

	/** default constructor */
	public CustomerInfoMenuRangePK() {
	}

	// property accessors

	public String getCustomerType() {
		return this.customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getMenuId() {
		return this.menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String toString() {
		return new ToStringBuilder(this).append("customerType",
				getCustomerType()).append("menuId", getMenuId()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof CustomerInfoMenuRangePK)) {
			return false;
		}
		CustomerInfoMenuRangePK castOther = (CustomerInfoMenuRangePK) other;
		return new EqualsBuilder().append(this.getCustomerType(),
				castOther.getCustomerType()).append(this.getMenuId(),
				castOther.getMenuId()).isEquals();
	}

	public int hashCode() {
		// Hash combines customerType then menuId, consistent with equals; the setters change the
		// hash, so a key must not be mutated while stored in a hash-based collection.
		return new HashCodeBuilder().append(getCustomerType()).append(
				getMenuId()).toHashCode();
	}

}
