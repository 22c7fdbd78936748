/*
 * Ties one filter policy to one policy module and stores the value set for it, along with the
 * module's type and property name; all six fields are strings kept as given, and the class is
 * Serializable so instances can be written out whole.
 */
package com.caltavex.ecallcenter.hollydm.filter.model;

import java.io.Serializable;

/**
 * The value a filter policy gives one configured policy module.
 */
public class DMPolicyItem implements Serializable {

	private String itemId;
	private String policyId;
	private String moduleId;
	private String moduleType;
	private String proName;
	/**
	 * Held as text whatever the module type, so an on/off setting and a parameter value share this
	 * one field.
	 */
	private String value;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
