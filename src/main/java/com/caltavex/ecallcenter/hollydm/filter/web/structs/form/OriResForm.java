/*
 * A Struts ActionForm that carries a batch number, a name and a phone from a request as plain
 * strings; it only stores them, with no validation or reset of its own.
 */
package com.caltavex.ecallcenter.hollydm.filter.web.structs.form;

import org.apache.struts.action.ActionForm;

public class OriResForm extends ActionForm {

	private String batchNo;
	private String name;
	private String phone;

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
