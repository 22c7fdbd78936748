/*
 * Plain bean pairing a module id with its display name; it overrides neither equals nor hashCode,
 * so instances compare by identity.
 */
package com.caltavex.ecallcenter.hollydm.project.model;

/**
 * 业务模块：项目可参与的业务
 */
public class CCOperModule {

	private String moduleId;
	private String moduleName;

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
}
