/*
 * Struts form that mirrors CustomerGroup property for property, so its five String fields can be
 * copied by name in either direction.
 */
package com.caltavex.service.customergroup.web.struts.form;

/**
 * 客户组表单, 字段同 CustomerGroup
 */
public class CustomerGroupActionForm extends org.apache.struts.action.ActionForm {

	private String groupNo;
	private String groupName;
	private String type;
	private String createrNo;
	/**
	 * Creator and create time are form properties too, so a by-name copy from the form into
	 * CustomerGroup carries their posted values, nulls included.
	 */
	private String createTime;

	public String getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCreaterNo() {
		return createrNo;
	}

	public void setCreaterNo(String createrNo) {
		this.createrNo = createrNo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
