/*
 * Works out which operations a resend task's current status allows, cancel and resend, by
 * comparing the status with status codes read from ConstantConfig. permit(task) builds a map from
 * operation name to Boolean.TRUE, and the other overloads read that map, treating a missing entry
 * as not allowed. getOperationStruct renders the answer as an object-literal string, and
 * isResendTaskUnNormal is true whenever any operation is allowed.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.util;

import com.caltavex.ecallcenter.hollycc.channel.base.model.ResendTask;
import com.caltavex.service.util.ConstantConfig;

import java.util.HashMap;
import java.util.Map;

public class ResendTaskStatusUtil  {
	
	/**
	 * 取消操作
	 */
	public static final String OPERATION_CANCEL = "permitCancel";
	
	/**
	 * 重发订单
	 */
	public static final String OPERATION_RESEND = "permitReSend";
	
	/**
	 * 是否允许操作
	 * @param task 重发订单
	 * @param operation 操作
	 * @return
	 */
	public static boolean permit(ResendTask task, String operation) {
		// The map is rebuilt on each call; an operation that has no entry counts as not permitted.
		Map operationMap = permit(task);
		boolean retValue = false;
		if(operationMap.get(operation) != null) {
			retValue = ((Boolean)operationMap.get(operation)).booleanValue();
			operationMap = null;
		}
		return retValue;
	}
	
	/**
	 * 是否允许操作
	 * @param operationMap
	 * @param operation
	 * @return
	 */
	public static boolean permit(Map operationMap,String operation) {
		boolean retValue = false;
		// A null map permits nothing.
		if(operationMap == null) {
			return false;
		}
		if(operationMap.get(operation) != null) {
			retValue = ((Boolean)operationMap.get(operation)).booleanValue();
			operationMap = null;
		}
		return retValue;
	}
	 
	/**
	 * 当前状态允许的操作
	 * @param task 重发订单
	 * @return
	 */
	public static Map permit(ResendTask task) {
		// Only TRUE values are ever stored, so an absent key is the only way an operation is
		// refused.
		Map operationMap = new HashMap();
		// Status CC_TASKSTATUS_OVERSENDTIMES allows resend and cancel, CC_TASKSTATUS_WAITSEND
		// allows only cancel, and any other status gives an empty map.
		if(ConstantConfig.getProperty("CC_TASKSTATUS_OVERSENDTIMES").equals(task.getTaskStatus())) {
			operationMap.put(OPERATION_RESEND, Boolean.TRUE);
			operationMap.put(OPERATION_CANCEL, Boolean.TRUE);
		}
		if(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND").equals(task.getTaskStatus())) {
			operationMap.put(OPERATION_CANCEL, Boolean.TRUE);
		}
		return operationMap;
	}

	/**
	 * 获取操作结构
	 * @param task
	 * @return
	 */
	public static String getOperationStruct(ResendTask task){
		Map operationMap = permit(task);
		StringBuffer sb = new StringBuffer();
		// Example: a task in the CC_TASKSTATUS_WAITSEND status yields
		// {permitCancel:true,permitReSend:false}.
		sb.append("{");
		sb.append(OPERATION_CANCEL).append(":").append(ResendTaskStatusUtil.permit(operationMap, OPERATION_CANCEL));
		sb.append(",");
		sb.append(OPERATION_RESEND).append(":").append(ResendTaskStatusUtil.permit(operationMap, OPERATION_RESEND));
		sb.append("}");
		return sb.toString();
	}
	/*
	 * 是否是异常重发订单
	 */
	public static boolean isResendTaskUnNormal(ResendTask task) {
		Map operationMap = permit(task);
		// Resend is only granted together with cancel in permit, so a task counts as abnormal
		// exactly when its status matches one of the two configured statuses.
		if(permit(operationMap, OPERATION_CANCEL)) {
			operationMap = null;
			return true;
		}else if(permit(operationMap, OPERATION_RESEND)) {
			operationMap = null;
			return true;
		}
		operationMap = null;
		return false;
	}
}
