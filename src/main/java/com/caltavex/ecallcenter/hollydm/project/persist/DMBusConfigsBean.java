/*
 * Carries one untyped list through a getter and setter; the setter stores the given reference as
 * is, with no checks.
 */
package com.caltavex.ecallcenter.hollydm.project.persist;

import java.util.List;

/**
 * 通讯配置决策文件
 */
public class DMBusConfigsBean {
	private List busConfigs ;

	public List getBusConfigs() {
		return busConfigs;
	}

	public void setBusConfigs(List busConfigs) {
		this.busConfigs = busConfigs;
	}

}
