package com.caltavex.service.customer.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 客户关联, 主键为 CustomerRelationPK
 */
public class CustomerRelation implements Serializable {

	private CustomerRelationPK comp_id;

	public CustomerRelation() {
	}

	public CustomerRelation(CustomerRelationPK comp_id) {
		this.comp_id = comp_id;
	}

	public CustomerRelationPK getComp_id() {
		return comp_id;
	}

	public void setComp_id(CustomerRelationPK comp_id) {
		this.comp_id = comp_id;
	}

	/**
	 * Two relations are the same when their keys are, as the update of a customer's relation list
	 * expects when it looks for a posted relation among the stored ones.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof CustomerRelation)) {
			return false;
		}
		return new EqualsBuilder().append(this.getComp_id(), ((CustomerRelation) other).getComp_id()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getComp_id()).toHashCode();
	}
}
