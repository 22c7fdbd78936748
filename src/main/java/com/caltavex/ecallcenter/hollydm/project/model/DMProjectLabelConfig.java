package com.caltavex.ecallcenter.hollydm.project.model;

/**
 * A configuration tab of a project page; dbProperty names a project flag that must be "1" for the tab to show, or "no".
 */
public class DMProjectLabelConfig {

	private String url;
	private String displayName;
	private String name;
	private String dbProperty;

	public DMProjectLabelConfig() {
	}

	public DMProjectLabelConfig(String url, String displayName, String name, String dbProperty) {
		this.url = url;
		this.displayName = displayName;
		this.name = name;
		this.dbProperty = dbProperty;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDbProperty() {
		return dbProperty;
	}

	public void setDbProperty(String dbProperty) {
		this.dbProperty = dbProperty;
	}
}
