/*
 * Holds only a composite key, StakeholderDomainPK, with no further fields and no equals or
 * hashCode of its own.
 */
package com.caltavex.service.customer.model;

import java.io.Serializable;

/**
 * 干系人分管业务范围, 主键为 StakeholderDomainPK
 */
public class StakeholderDomain implements Serializable {

	private StakeholderDomainPK comp_id;

	public StakeholderDomainPK getComp_id() {
		return comp_id;
	}

	public void setComp_id(StakeholderDomainPK comp_id) {
		this.comp_id = comp_id;
	}
}
