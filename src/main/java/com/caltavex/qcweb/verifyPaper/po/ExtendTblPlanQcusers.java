/*
 * Adds a display-only user name to the plan user record; copyProperties fills the inherited plan
 * ID, row ID and user code from another record and does nothing when that record is null.
 */
package com.caltavex.qcweb.verifyPaper.po;

import com.caltavex.qcweb.plan.po.TblPlanQcusers;

public class ExtendTblPlanQcusers extends TblPlanQcusers
{

	private String strQcUserName = null;
	
	public String getStrQcUserName()
	{
		return strQcUserName;
	}
	
	public void setStrQcUserName( String strQcUserName )
	{
		this.strQcUserName = strQcUserName;
	}

	
	public void copyProperties( TblPlanQcusers tpq )
	{
		if( null != tpq )
		{
			this.setPlanId( tpq.getPlanId() );
			this.setRowId( tpq.getRowId() );
			this.setUserCode( tpq.getUserCode() );
		}
	}
}
