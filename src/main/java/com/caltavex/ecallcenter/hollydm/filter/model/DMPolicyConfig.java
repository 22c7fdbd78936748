/*
 * Holds one configured policy module as a plain bean: its id, name, type code and property name as
 * strings, plus a list of child entries, each read and written through getters and setters with no
 * checks or logic.
 */
package com.caltavex.ecallcenter.hollydm.filter.model;

import java.util.List;

/**
 * A configured policy module (type 1: on/off, type 2: with the child parameters of childList).
 */
public class DMPolicyConfig {

	private String moduleId;
	private String moduleName;
	private String moduleType;
	private String proName;
	/**
	 * A raw List, so its element type is not fixed here and readers must cast what they take out;
	 * the reference is kept and returned without copying.
	 */
	private List childList;

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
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

	public List getChildList() {
		return childList;
	}

	public void setChildList(List childList) {
		this.childList = childList;
	}
}
