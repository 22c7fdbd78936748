/*
 * Reads one operation log record by its operationLogId by calling the inherited generic get(Class,
 * id) and casting the result to CCLogOperation.
 */
package com.caltavex.service.log.persist;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.log.model.CCLogOperation;

/**
 * 操作日志的持久化。
 */
public class OperationLogDAO extends HibernateBaseDAOImpl {

	public CCLogOperation get(String operationLogId) {
		return (CCLogOperation) get(CCLogOperation.class, operationLogId);
	}
}
