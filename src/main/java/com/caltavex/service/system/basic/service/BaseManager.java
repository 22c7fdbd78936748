/*
 * Contract for basic create, update, delete and query operations. The query methods take a query
 * string, and the paged form also takes a start page and a page size.
 */
package com.caltavex.service.system.basic.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.exception.SystemException;

import java.util.List;

/**
 * 业务管理的基本操作：增、改、删与按查询语句查询（可分页）。
 */
public interface BaseManager {
	void add(Object object) throws SystemException;

	void update(Object object) throws SystemException;

	void delete(Object object) throws SystemException;

	List query(String ql) throws SystemException;

	VOResult query(String ql, int beginPage, int pageSize) throws SystemException;
}
