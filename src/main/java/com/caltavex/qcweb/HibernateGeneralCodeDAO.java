/*
 * Loads the general code rows of one type through Hibernate queries, keeping only rows whose
 * isValid is 1, and never returns null.
 */
package com.caltavex.qcweb;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;

import java.util.ArrayList;
import java.util.List;

public class HibernateGeneralCodeDAO extends HibernateUtilDAOImpl implements GeneralCodeDAO {

	
	public List getGeneralCodesByType(final String type) {
		// The type is embedded as a quoted literal, so escapeLiteral doubles its quotes; e.g. a'b
		// becomes a''b.
		String sql = "select g from TblGeneralCodes as g where g.codeType='"+ escapeLiteral(type) +"' and g.isValid='1' order by g.codeId ";
				
		List list = this.findAllList(sql);
		// No rows, or a null result, yields a fresh empty list.
		if (list == null || list.isEmpty()) {
			return new ArrayList();
		}
		return list;
	}
		
	public List getGeneralCodesByTypeNoOrder(final String type) {
		String sql = "select g from TblGeneralCodes as g where g.codeType='"+ escapeLiteral(type) +"' and g.isValid='1'";
				
		List list = this.findAllList(sql);
		if (list == null || list.isEmpty()) {
			return new ArrayList();
		}
		return list;
	}

	// 转义查询字符串常量中的单引号
	private static String escapeLiteral(String value) {
		// A null type stays null and is concatenated into the query as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
}
