/*
 * Plain bean implementing PortalModule, with one String field per getter and a setter for each; it
 * does not override equals or hashCode.
 */
package com.caltavex.framework.portal.service.impl;

import com.caltavex.framework.portal.service.PortalModule;

public class PortalModuleImpl implements PortalModule {

	private String moduleId;

	private String moduleLabel;

	private String moduleName;

	private String moduleType;

	/**
	 * Read by PortalSearchUtil.getItem as the open type placed between urlTarget and the label in
	 * an option value.
	 */
	private String moreTarget;

	private String urlTarget;

	/**
	 * Only the exact value "default" marks a module as a default for
	 * PortalManagerImpl.queryPortalDefault and PortalSearchUtil.
	 */
	private String isDefault;

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleLabel(String moduleLabel) {
		this.moduleLabel = moduleLabel;
	}

	public String getModuleLabel() {
		return moduleLabel;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setMoreTarget(String moreTarget) {
		this.moreTarget = moreTarget;
	}

	public String getMoreTarget() {
		return moreTarget;
	}

	public void setUrlTarget(String urlTarget) {
		this.urlTarget = urlTarget;
	}

	public String getUrlTarget() {
		return urlTarget;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsDefault() {
		return isDefault;
	}

}
