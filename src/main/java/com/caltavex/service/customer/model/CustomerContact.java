/*
 * Mutable bean for one customer contact entry: the customer number it belongs to, a channel type
 * and the contact code, plus priority, default and effective flags and audit fields. Equality and
 * hash code depend only on contactId. The five per-channel fields are filled only through their
 * setters and appear in neither constructor, nor in toString or equals.
 */
package com.caltavex.service.customer.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 客户联系人
 * 
 */
@SuppressWarnings("serial")
public class CustomerContact implements Serializable {

	// fields
	private String contactId;

	/**
	 * Channel type code; CustomerInfo.getContactStr passes it to DictionaryUtil.getNameOrCode
	 * under the CHANNEL_TYPE key to produce its display label.
	 */
	private String channelType;

	private String contactType;

	/**
	 * CustomerInfo.getContactStr prints this after the channel label, in the form "label:code".
	 */
	private String contactCode;

	private String customerNo;

	private String priority;

	private String isDefault;

	private String isEffective;

	private String userId;

	/**
	 * Stored as a plain string rather than a date type, so no parsing or format check happens
	 * here.
	 */
	private String createTime;

	/**
	 * Set only through setLastTime; neither constructor assigns it.
	 */
	private String lastTime;

	private String remark;

	/**
	 * 渠道类型：传真
	 */
	private String channelFax;

	/**
	 * 渠道类型：短信
	 */
	private String channelSms;

	/**
	 * 渠道类型：电话
	 */
	private String channelPhone;

	/**
	 * 渠道类型：电子邮件
	 */
	private String channelEmail;

	/**
	 * 渠道类型：IVR
	 */
	private String channelIvr;

	/**
	 * Full constructor; lastTime and the five per-channel fields are left null.
	 */
	public CustomerContact(String contactId, String channelType,
			String contactType, String contactCode, String customerNo,
			String priority, String isDefault, String isEffective,
			String userId, String createTime, String remark) {
		this.contactId = contactId;
		this.channelType = channelType;
		this.contactType = contactType;
		this.contactCode = contactCode;
		this.customerNo = customerNo;
		this.priority = priority;
		this.isDefault = isDefault;
		this.isEffective = isEffective;
		this.userId = userId;
		this.createTime = createTime;
		this.remark = remark;
	}

	/** default constructor */
	public CustomerContact() {
	}

	/**
	 * Shorter constructor that leaves contactType, priority, userId, remark and lastTime null
	 * along with the per-channel fields.
	 */
	public CustomerContact(String contactId, String channelType,
			String contactCode, String customerNo, String isDefault,
			String isEffective, String createTime) {
		this.contactId = contactId;
		this.channelType = channelType;
		this.contactCode = contactCode;
		this.customerNo = customerNo;
		this.isDefault = isDefault;
		this.isEffective = isEffective;
		this.createTime = createTime;
	}

	// property accessors

	public String getContactId() {
		return this.contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getChannelType() {
		return this.channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getContactType() {
		return this.contactType;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
	}

	public String getContactCode() {
		return this.contactCode;
	}

	public void setContactCode(String contactCode) {
		this.contactCode = contactCode;
	}

	public String getCustomerNo() {
		return this.customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getPriority() {
		return this.priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getIsDefault() {
		return this.isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsEffective() {
		return this.isEffective;
	}

	public void setIsEffective(String isEffective) {
		this.isEffective = isEffective;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastTime() {
		return this.lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String toString() {
		// Lists every core field including lastTime but none of the channel* fields, so two
		// contacts that differ only in those print identically.
		return new ToStringBuilder(this)
				.append("contactId", getContactId())
				.append("channelType", getChannelType())
				.append("contactType", getContactType())
				.append("contactCode", getContactCode())
				.append("customerNo", getCustomerNo())
				.append("priority", getPriority())
				.append("isDefault", getIsDefault())
				.append("isEffective", getIsEffective())
				.append("userId", getUserId())
				.append("createTime", getCreateTime())
				.append("lastTime", getLastTime())
				.append("remark", getRemark()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof CustomerContact)) {
			return false;
		}
		CustomerContact castOther = (CustomerContact) other;
		// Compares contactId only; all other fields are ignored, and two contacts with null ids
		// are treated as equal.
		return new EqualsBuilder().append(this.getContactId(),
				castOther.getContactId()).isEquals();
	}

	public int hashCode() {
		// Built from contactId alone to match equals; the id should not change while the object
		// sits in a hash-based collection.
		return new HashCodeBuilder().append(getContactId()).toHashCode();
	}

	public String getChannelFax() {
		return channelFax;
	}

	public void setChannelFax(String channelFax) {
		this.channelFax = channelFax;
	}

	public String getChannelSms() {
		return channelSms;
	}

	public void setChannelSms(String channelSms) {
		this.channelSms = channelSms;
	}

	public String getChannelPhone() {
		return channelPhone;
	}

	public void setChannelPhone(String channelPhone) {
		this.channelPhone = channelPhone;
	}

	public String getChannelEmail() {
		return channelEmail;
	}

	public void setChannelEmail(String channelEmail) {
		this.channelEmail = channelEmail;
	}

	public String getChannelIvr() {
		return channelIvr;
	}

	public void setChannelIvr(String channelIvr) {
		this.channelIvr = channelIvr;
	}

}
