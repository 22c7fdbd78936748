package com.caltavex.service.customer.model;

import java.io.Serializable;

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
}
