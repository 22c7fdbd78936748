/*
 * Holds a portal module's id, label, name, type, "more" target, URL target and default flag, and
 * exposes them through the PortalModule getters. Every value is filled in through a setter and is
 * returned exactly as stored.
 */
package com.caltavex.ecallcenter.hollydm.workbench.service.impl;

import com.caltavex.framework.portal.service.PortalModule;

public class DmPortalModule implements PortalModule {
	private String moduleId;
	private String moduleLabel;
	private String moduleName;
	private String moduleType;
	private String moreTarget;
	private String urlTarget;
    /**
     * The default flag is kept as a String and is not parsed into a boolean, so callers compare
     * its text themselves.
     */
    private String isDefault;
	//getters and setters
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	public void setModuleLabel(String moduleLabel) {
		this.moduleLabel = moduleLabel;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}
	public void setMoreTarget(String moreTarget) {
		this.moreTarget = moreTarget;
	}
	public void setUrlTarget(String urlTarget) {
		this.urlTarget = urlTarget;
	}
	public String getModuleId() {
		return moduleId;
	}
	public String getModuleLabel() {
		return moduleLabel;
	}
	public String getModuleName() {
		return moduleName;
	}
	public String getModuleType() {
		return moduleType;
	}
	public String getMoreTarget() {
		return moreTarget;
	}
	public String getUrlTarget() {
		return urlTarget;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	
}
