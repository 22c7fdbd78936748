/*
 * Concrete customer base-info entity. Its key constructor passes the customer number up, so the
 * parent's setter resets the cached hash.
 */
package com.caltavex.service.message.model;

import java.io.Serializable;

/**
 * CcCustomerBaseinfo entity.
 */
public class CcCustomerBaseinfo extends AbstractCcCustomerBaseinfo  implements
		Serializable {

	// Constructors

	/** default constructor */
	public CcCustomerBaseinfo() {
	}

	/** minimal constructor */
	public CcCustomerBaseinfo(String customerno) {
		super(customerno);
	}

}
