/*
 * Service contract for storing an operation log, with success reported as a boolean, and for
 * loading one log by id.
 */
package com.caltavex.service.log.service;

import com.caltavex.service.log.model.CCLogOperation;

/**
 * 业务操作日志的服务接口。
 */
public interface OperationLogManager {

	public boolean writeLog(CCLogOperation operationLog);

	public CCLogOperation get(String operationLogId);
}
