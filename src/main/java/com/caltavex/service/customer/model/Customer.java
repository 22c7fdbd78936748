/*
 * Serializable bean holding one customer's basic data. Every property, the create, last, effect
 * and abate times included, is a String with a plain getter and setter, and there is no conversion
 * or check.
 */
package com.caltavex.service.customer.model;

/**
 * 客户基本资料
 */
public class Customer implements java.io.Serializable {

	/**
	 * Key of the customer. CustomerActionForm uses the same property names, so values can be
	 * copied between the two by name.
	 */
	private String customerNo;
	private String customerName;
	private String customerType;
	private String customerLevel;
	private String locatingId;
	private String servicePassword;
	/**
	 * Flag kept as a String rather than a boolean, so the accepted values are not enforced here.
	 */
	private String isReadonly;
	private String customerStatus;
	private String remark;
	/**
	 * createTime and lastTime have no property in CustomerActionForm, nor do userId, isSingle and
	 * owner below, so a by-name copy from the form leaves them as they were. Times are text, so
	 * their format is up to whoever sets them.
	 */
	private String createTime;
	private String lastTime;
	private String effectTime;
	private String abateTime;
	private String externalCustomerno;
	private String userId;
	private String isSingle;
	private String owner;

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
		// The setter stores the value as given, with no length or format check.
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIsSingle() {
		return isSingle;
	}

	public void setIsSingle(String isSingle) {
		this.isSingle = isSingle;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

}
