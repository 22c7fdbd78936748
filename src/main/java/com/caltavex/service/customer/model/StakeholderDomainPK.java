/*
 * Three-part composite key made of stakeholder number, domain value and domain type, with value
 * equality over all three. One stakeholder can therefore hold the same domain value under
 * different domain types as separate keys.
 */
package com.caltavex.service.customer.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 复合键，干系人分管业务范围
 * 
 */
@SuppressWarnings("serial")
public class StakeholderDomainPK implements Serializable {

	// fields
	private String stakeholderNo;

	private String domainValue;

	private String domainType;

	/**
	 * Arguments go in the order stakeholderNo, domainValue, domainType; passing type and value
	 * swapped produces a different, non-equal key.
	 */
	public StakeholderDomainPK(String stakeholderNo, String domainValue,
			String domainType) {
		this.stakeholderNo = stakeholderNo;
		this.domainValue = domainValue;
		this.domainType = domainType;
	}

	/** default constructor */
	public StakeholderDomainPK() {
	}

	// property accessors

	public String getStakeholderNo() {
		return this.stakeholderNo;
	}

	public void setStakeholderNo(String stakeholderNo) {
		this.stakeholderNo = stakeholderNo;
	}

	public String getDomainValue() {
		return this.domainValue;
	}

	public void setDomainValue(String domainValue) {
		this.domainValue = domainValue;
	}

	public String getDomainType() {
		return this.domainType;
	}

	public void setDomainType(String domainType) {
		this.domainType = domainType;
	}

	public String toString() {
		return new ToStringBuilder(this).append("stakeholderNo",
				getStakeholderNo()).append("domainValue", getDomainValue())
				.append("domainType", getDomainType()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof StakeholderDomainPK)) {
			return false;
		}
		StakeholderDomainPK castOther = (StakeholderDomainPK) other;
		return new EqualsBuilder().append(this.getStakeholderNo(),
				castOther.getStakeholderNo()).append(this.getDomainValue(),
				castOther.getDomainValue()).append(this.getDomainType(),
				castOther.getDomainType()).isEquals();
	}

	public int hashCode() {
		// Hashes the same three fields in the same order as equals compares them, so equal keys
		// always share a hash; keys must not be mutated while held in a hash-based collection.
		return new HashCodeBuilder().append(getStakeholderNo()).append(
				getDomainValue()).append(getDomainType()).toHashCode();
	}

}
