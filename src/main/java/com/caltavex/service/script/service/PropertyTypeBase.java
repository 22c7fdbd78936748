package com.caltavex.service.script.service;

/**
 * Identifies a property kind by code and display name.
 */
public interface PropertyTypeBase {
	
	/**
	 * 返回属性类型代码
	 * @return
	 */
	public String getTypeCode();
	
	/**
	 * 返回属性类型名称
	 * @return
	 */
	public String getTypeName();	
}
