/*
 * Builds a CCLogOperation for an operation on some object and writes it through the
 * OperationLogManager bean, which is looked up by name on every call. Operator, computer address
 * and time come from the current login and the clock at the moment of the call. The add, update
 * and delete shortcuts use the object's runtime class as the type and its toString() as the memo.
 */
package com.caltavex.service.log.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.log.model.CCLogOperation;
import com.caltavex.service.log.service.OperationLogManager;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;

/**
 * 记录业务对象的操作日志（操作人、电脑、时间取自当前登录）。
 */
public class OperationLogUtil {

	public static void log(Class objectClass, String objectId, String operationType, String memo) {
		CCLogOperation log = new CCLogOperation();
		log.setObjectType(objectClass.getName());
		log.setObjectId(objectId);
		log.setOperationType(operationType);
		// The object id is also stored as the operation object.
		log.setOperationObject(objectId);
		log.setOperator(LoginUtil.getUserName());
		log.setComputerIp(LoginUtil.getIp());
		log.setOperationTime(DateUtil.getCurrentTime());
		log.setMemo(memo);
		((OperationLogManager) DefaultBeanFactory.getBean("log.operationLogManager")).writeLog(log);
	}

	/**
	 * o must not be null, because getClass and toString are both called on it.
	 */
	public static void logAdd(String objectId, Object o) {
		log(o.getClass(), objectId, "add", o.toString());
	}

	public static void logUpdate(String objectId, Object o) {
		log(o.getClass(), objectId, "update", o.toString());
	}

	public static void logDelete(String objectId, Object o) {
		log(o.getClass(), objectId, "delete", o.toString());
	}
}
