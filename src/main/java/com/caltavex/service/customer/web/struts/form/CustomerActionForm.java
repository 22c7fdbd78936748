/*
 * Struts form for the editable customer fields posted from a page. Its twelve String properties
 * match Customer by name so values can be copied across. createTime, lastTime, userId, isSingle
 * and owner are left out, and neither validate nor reset is overridden, so posted text lands in
 * the fields unchanged.
 */
package com.caltavex.service.customer.web.struts.form;

/**
 * 客户表单, 属性名同 Customer (BeanUtils.copyProperties)
 */
public class CustomerActionForm extends org.apache.struts.action.ActionForm {

	/**
	 * Each property holds the submitted text as is, so blank or malformed input reaches Customer
	 * unchanged when copied.
	 */
	private String customerNo;
	private String customerName;
	private String customerType;
	private String customerLevel;
	private String locatingId;
	/**
	 * Like the other fields, the password is plain text in the form, with nothing masked or
	 * checked here.
	 */
	private String servicePassword;
	private String isReadonly;
	private String customerStatus;
	private String remark;
	/**
	 * Effect and abate times are text, and the form runs no date check on them.
	 */
	private String effectTime;
	private String abateTime;
	private String externalCustomerno;

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getCustomerLevel() {
		return customerLevel;
	}

	public void setCustomerLevel(String customerLevel) {
		this.customerLevel = customerLevel;
	}

	public String getLocatingId() {
		return locatingId;
	}

	public void setLocatingId(String locatingId) {
		this.locatingId = locatingId;
	}

	public String getServicePassword() {
		return servicePassword;
	}

	public void setServicePassword(String servicePassword) {
		this.servicePassword = servicePassword;
	}

	public String getIsReadonly() {
		return isReadonly;
	}

	public void setIsReadonly(String isReadonly) {
		this.isReadonly = isReadonly;
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getEffectTime() {
		return effectTime;
	}

	public void setEffectTime(String effectTime) {
		this.effectTime = effectTime;
	}

	public String getAbateTime() {
		return abateTime;
	}

	public void setAbateTime(String abateTime) {
		this.abateTime = abateTime;
	}

	public String getExternalCustomerno() {
		return externalCustomerno;
	}

	public void setExternalCustomerno(String externalCustomerno) {
		this.externalCustomerno = externalCustomerno;
	}

}
