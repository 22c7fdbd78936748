/*
 * Holds three module lists set through setters and returns one of them for a module type string.
 */
package com.caltavex.framework.portal.service.impl;

import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.framework.portal.exception.PortalException;

import java.util.List;
import java.util.Objects;

/**
 * 桌面模块辅助类。获取指定目录下的模块列表
 */
public class PortalModuleHelper {

	/**
	 * Name under which PortalSearchUtil fetches this helper from DefaultBeanFactory.
	 */
	public static final String BEAN_ID = "portalModuleHelper";

	private List bizModules;

	private List commonModules;

	private List searchModules;

	// 业务模块
	public List getBizModules() throws PortalException {
		return bizModules;
	}

	public void setBizModules(List bizModules) throws PortalException {
		this.bizModules = bizModules;
	}

	// 公共模块
	public List getCommonModules() throws PortalException {
		return commonModules;
	}

	public void setCommonModules(List commonModules) throws PortalException {
		this.commonModules = commonModules;
	}

	// 快速搜索
	public List getSearchModules() throws PortalException {
		return searchModules;
	}

	public void setSearchModules(List searchModules) throws PortalException {
		this.searchModules = searchModules;
	}

	/**
	 * 根据模块类型获取模块列表，未匹配的类型返回快速搜索模块
	 * 
	 * @param ModuleType
	 *            模块类型
	 * @return
	 */
	public List getModules(String ModuleType) throws PortalException {
		// Each call reads PORTAL_BIZ and PORTAL_COMM from ConstantConfig and compares them with
		// Objects.equals. Any other type, including null when both properties exist, falls through
		// to the search list. A list that was never set is returned as null.
		if (Objects.equals(ConstantConfig.getProperty("PORTAL_BIZ"), ModuleType)) {
			return getBizModules();
		} else if (Objects.equals(ConstantConfig.getProperty("PORTAL_COMM"), ModuleType)) {
			return getCommonModules();
		} else {
			return getSearchModules();
		}
	}

}
