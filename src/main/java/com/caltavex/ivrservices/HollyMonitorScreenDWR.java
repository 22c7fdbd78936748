/*
 * Reads every row of stat_screen_view through the "security.jdbcDao" bean and returns the query
 * result as a Map for the monitoring screen.
 */
package com.caltavex.ivrservices;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.IJdbcDAO;

import java.util.Map;

/**
 * 监控大屏通过DWR刷新数据
 */
public class HollyMonitorScreenDWR {

	/**
	 * 
	 * method: getCallData 描述： 返回当前坐席数据
	 * 
	 * @return
	 */
	public Map getCallData() {
		IJdbcDAO jdbcDao = (IJdbcDAO) DefaultBeanFactory
				.getBean("security.jdbcDao");
		return jdbcDao.query(" select * from stat_screen_view ");

	}
}
