package com.caltavex.framework.portal.service;

public interface PortalModule {
	/**
	 * 取得模块编号
	 * 
	 * @return
	 */
	public String getModuleId();
	
	/**
	 * 取得模块名称
	 * 
	 * @return
	 */
	public String getModuleName();
	
	/**
	 * 取得模块标签
	 * 
	 * @return
	 */
	public String getModuleLabel();
	
	/**
	 * 取得模块类型
	 * 
	 * @return
	 */
	public String getModuleType();
	
	/**
	 * 取得模块地址
	 * 
	 * @return
	 */
	public String getUrlTarget();
	
	/**
	 * 取得模块标签打开方式
	 * 
	 * @return
	 */
	public String getMoreTarget();
	
	/**
	 * "default" marks a module shown to users who have not configured their own desktop.
	 */
	public String getIsDefault();

}
