/*
 * Struts form holding one TblSmsModel, used both as the query filters and as the template being
 * saved.
 */
package com.caltavex.ccextension.smsmodel.web.struts.form;

import com.caltavex.ccextension.smsmodel.model.TblSmsModel;

import org.apache.struts.action.ActionForm;

/**
 * 
 * @className SmsModelForm
 * @description 短信模板Form
 */
public class SmsModelForm  extends ActionForm
{
	/**
	 * Starts as an empty instance, so querySmsModel can read its fields without a null check.
	 */
	TblSmsModel smsModel = new TblSmsModel();

	public TblSmsModel getSmsModel() {
		return smsModel;
	}

	public void setSmsModel(TblSmsModel smsModel) {
		this.smsModel = smsModel;
	}
	
}
