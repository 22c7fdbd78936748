/*
 * JDBC DAO contract that adds one operation: creating a table for a given class.
 */
package com.caltavex.service.customer.persist;

import com.caltavex.framework.dao.IJdbcDAO;

import net.sf.hibernate.MappingException;

/** 
 * 客户表数据库操作工具
 */

public interface CustomerUtilDAO extends IJdbcDAO {

	boolean createTable(Class clazz) throws MappingException;
	
}
