package com.caltavex.service.customergroup.web.struts.form;

/**
 * 客户组表单, 字段同 CustomerGroup
 */
public class CustomerGroupActionForm extends org.apache.struts.action.ActionForm {

	private String groupNo;
	private String groupName;
	private String type;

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

}
