package com.caltavex.service.script.service;

/**
 * 查询条件
 *
 */
public interface QueryCondition {
	/**
	 * 增加查询条件
	 * @param field 属性名
	 * @param value 条件值
	 */
	public void addField(String field,String value);
	
	/**
	 * 刷调用查询总数的条件
	 * @return
	 */
	public String getCountCondition();
	
	/**
	 * 获得查询语句的查询条件
	 * @return
	 */
	public String getQueryCondition();
	
	/**
	 * 获得查询语句
	 * @return
	 */
	public String getHql();
	
}
