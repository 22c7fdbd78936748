/*
 * Declares lookups of general code lists by code type, with and without ordering.
 */
package com.caltavex.qcweb;

import java.util.List;

public interface GeneralCodeDAO {
	public static final String BEAN_ID = "GeneralCodeDAO";
	
	public List getGeneralCodesByType(final String codeType);
		
	public List getGeneralCodesByTypeNoOrder(final String codeType);
}
