/*
 * Serializable bean for one stakeholder of a customer, linked to it by customerNo. All eight
 * properties are Strings with plain getters and setters and no validation.
 */
package com.caltavex.service.customer.model;

/**
 * 客户干系人（联系人）
 */
public class Stakeholder implements java.io.Serializable {

	private String stakeholderNo;
	private String stakeholderName;
	private String stakeholderType;
	private String stakeholderStatus;
	/**
	 * Key of the owning customer. Nothing here checks that such a customer exists.
	 */
	private String customerNo;
	private String userId;
	/**
	 * Create and update times are held as text, so their format and ordering are left to the code
	 * that fills them.
	 */
	private String createTime;
	private String updateTime;

	public String getStakeholderNo() {
		return stakeholderNo;
	}

	public void setStakeholderNo(String stakeholderNo) {
		this.stakeholderNo = stakeholderNo;
	}

	public String getStakeholderName() {
		return stakeholderName;
	}

	public void setStakeholderName(String stakeholderName) {
		this.stakeholderName = stakeholderName;
	}

	public String getStakeholderType() {
		return stakeholderType;
	}

	public void setStakeholderType(String stakeholderType) {
		this.stakeholderType = stakeholderType;
	}

	public String getStakeholderStatus() {
		return stakeholderStatus;
	}

	public void setStakeholderStatus(String stakeholderStatus) {
		this.stakeholderStatus = stakeholderStatus;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
