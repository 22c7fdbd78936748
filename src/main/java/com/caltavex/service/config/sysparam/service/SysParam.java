/*
 * Looks up one system parameter value by id, using a single parameterised query through a
 * JdbcTemplate built on the "dataSource" bean.
 */
package com.caltavex.service.config.sysparam.service;

import com.caltavex.framework.DefaultBeanFactory;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 系统参数，表CC_SYS_PARAM（PARA_ID, PARA_VALUE）。
 */
public class SysParam {

	/**
	 * 取系统参数值，参数不存在时返回null。
	 */
	public static String getSysParaValue(String paraId) {
		// A new template is built from the bean factory's data source on every call, and no result
		// is cached between calls.
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) DefaultBeanFactory.getBean("dataSource"));
		List list = jdbc.queryForList("SELECT PARA_VALUE FROM CC_SYS_PARAM WHERE PARA_ID=?", new Object[] { paraId });
		// Only the first row is read. An empty result gives null, and the column value is cast to
		// String straight from the row map.
		return list.isEmpty() ? null : (String) ((java.util.Map) list.get(0)).get("PARA_VALUE");
	}
}
