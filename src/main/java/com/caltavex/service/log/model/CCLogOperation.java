/*
 * Plain bean for one business operation log record, with nine String fields and a getter and
 * setter for each, and no validation. OperationLogUtil.log fills every field except operationLogId
 * and passes the bean to OperationLogManager.writeLog. OperationLogDAO loads one back by
 * operationLogId.
 */
package com.caltavex.service.log.model;

/**
 * 业务操作日志：谁在何时从哪台电脑对哪个业务对象做了什么操作。
 */
public class CCLogOperation {

	/**
	 * Key used by OperationLogDAO.get. OperationLogUtil never sets it.
	 */
	private String operationLogId;

	/**
	 * When written by OperationLogUtil, this holds the fully qualified runtime class name of the
	 * logged object.
	 */
	private String objectType;

	private String objectId;

	private String operationType;

	/**
	 * OperationLogUtil stores the same value here as in objectId.
	 */
	private String operationObject;

	private String operator;

	private String computerIp;

	/**
	 * Kept as the String that DateUtil.getCurrentTime() returns, not as a date type.
	 */
	private String operationTime;

	/**
	 * The three OperationLogUtil shortcuts put the object's toString() here.
	 */
	private String memo;

	public String getOperationLogId() {
		return operationLogId;
	}

	public void setOperationLogId(String operationLogId) {
		this.operationLogId = operationLogId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getOperationObject() {
		return operationObject;
	}

	public void setOperationObject(String operationObject) {
		this.operationObject = operationObject;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getComputerIp() {
		return computerIp;
	}

	public void setComputerIp(String computerIp) {
		this.computerIp = computerIp;
	}

	public String getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
