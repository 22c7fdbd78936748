/*
 * Passes each dial callback's arguments unchanged to SaleDialManager.addSaleDial. Because sm
 * starts as null, setSm must be called before callBack.
 */
package com.caltavex.ecallcenter.hollydm.workbench.service.impl;

import com.caltavex.business.orderform.service.SaleDialManager;
import com.caltavex.ecallcenter.hollydm.workbench.service.ToDialCallBack;

public class ToDialCallBackImpl implements ToDialCallBack{

	private SaleDialManager sm = null;
	
	public SaleDialManager getSm() {
		return sm;
	}

	public void setSm(SaleDialManager sm) {
		this.sm = sm;
	}

	@Override
	public void callBack(String sampleId, String dmTaskId, String callerNum,
			String calledNum, String type) {
		sm.addSaleDial(sampleId,dmTaskId,callerNum,calledNum,type);
	}

}
