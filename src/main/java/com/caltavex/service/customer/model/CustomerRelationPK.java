/*
 * Three-part composite key of customer number, associated customer and relation type, compared
 * field by field. A relation from A to B and one from B to A are distinct keys because customerNo
 * and associatedCustomer are not interchangeable, and the same pair under two relation types also
 * gives two keys.
 */
package com.caltavex.service.customer.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 主键类，客户关系复合主键
 * 
 */
@SuppressWarnings("serial")
public class CustomerRelationPK implements Serializable {

	// fields
	private String customerNo;

	private String associatedCustomer;

	private String relationType;

	public CustomerRelationPK(String customerNo, String associatedCustomer,
			String relationType) {
		this.customerNo = customerNo;
		this.associatedCustomer = associatedCustomer;
		this.relationType = relationType;
	}

	/** default constructor */
	public CustomerRelationPK() {
	}

	// property accessors

	public String getCustomerNo() {
		return this.customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getAssociatedCustomer() {
		return this.associatedCustomer;
	}

	public void setAssociatedCustomer(String associatedCustomer) {
		this.associatedCustomer = associatedCustomer;
	}

	public String getRelationType() {
		return this.relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public String toString() {
		return new ToStringBuilder(this).append("customerNo", getCustomerNo())
				.append("associatedCustomer", getAssociatedCustomer()).append(
						"relationType", getRelationType()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof CustomerRelationPK)) {
			return false;
		}
		CustomerRelationPK castOther = (CustomerRelationPK) other;
		// All three fields must match, with null equal to null; the order of appends matches
		// hashCode.
		return new EqualsBuilder().append(this.getCustomerNo(),
				castOther.getCustomerNo()).append(this.getAssociatedCustomer(),
				castOther.getAssociatedCustomer()).append(
				this.getRelationType(), castOther.getRelationType()).isEquals();
	}

	public int hashCode() {
		// Consistent with equals; changing any field through a setter alters the hash, so keys
		// must stay unchanged while in a HashMap or HashSet.
		return new HashCodeBuilder().append(getCustomerNo()).append(
				getAssociatedCustomer()).append(getRelationType())
				.toHashCode();
	}

}
