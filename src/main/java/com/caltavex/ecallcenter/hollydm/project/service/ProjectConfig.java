/*
 * Plain holder for two untyped lists, configs and hisConfigs, each read and written through its
 * own accessor pair with no copying.
 */
package com.caltavex.ecallcenter.hollydm.project.service;

import java.util.List;

public class ProjectConfig {

	private List configs;
	private List hisConfigs;
	
	public List getHisConfigs() {
		return hisConfigs;
	}

	public void setHisConfigs(List hisConfigs) {
		this.hisConfigs = hisConfigs;
	}

	public List getConfigs() {
		return configs;
	}

	public void setConfigs(List configs) {
		this.configs = configs;
	}
	
};
