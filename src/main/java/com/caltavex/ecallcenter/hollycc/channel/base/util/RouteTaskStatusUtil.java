/*
 * Works out which operations a route task's current status allows, dispatch, cancel and
 * redispatch, against status codes read from ConstantConfig. permit(task) builds a map from
 * operation name to Boolean.TRUE; the other overloads read that map, treating a missing entry as
 * not allowed. getOperationStruct renders the answer as an object-literal string, and
 * isRouteTaskUnNormal is true when any of the three operations is allowed. The status branches are
 * exclusive, and the waiting-for-handling branch also depends on the current time and the
 * MEDIAIN_DEALTIME_LIMIT system parameter.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.util;

import com.caltavex.ecallcenter.hollycc.channel.base.model.RouteTask;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.service.util.ConstantConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class RouteTaskStatusUtil {
	/**
	 * 分发操作
	 */
	public static final String OPERATION_DISPATCH = "permitDispatch";
	
	/**
	 * 取消操作
	 */
	public static final String OPERATION_CANCEL = "permitCancel";
	
	/**
	 * 重新分发操作
	 */
	public static final String OPERATION_REDISPATCH = "permitRedispatch";
	
	/**
	 * 是否允许操作
	 * @param task 分发订单
	 * @param operation 操作
	 * @return
	 */
	public static boolean permit(RouteTask task, String operation) {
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
		}
		return retValue;
	}
	 
	/**
	 * 当前状态允许的操作
	 * @param task 分发订单
	 * @return
	 */
	public static Map permit(RouteTask task) {

		Map operationMap = new HashMap();
		// The else-if chain means only the first matching status is used; waiting to be dispatched
		// allows dispatch alone.
		if(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDISPATCH").equals(task.getTaskStatus())) {
			operationMap.put(OPERATION_DISPATCH, Boolean.TRUE);
		}
		else if(ConstantConfig.getProperty("CC_TASKSTATUS_WAITROUT").equals(task.getTaskStatus())) {
			// Redispatch and cancel open once the route count reaches the maximum, e.g. maximum 3
			// and count 3 allows both, while count 2 leaves the map empty.
			int retrys = task.getMaxRouteCount();
			int routes = task.getRouteCount();
			
			if(routes >= retrys) {
				operationMap.put(OPERATION_REDISPATCH, Boolean.TRUE);
				operationMap.put(OPERATION_CANCEL, Boolean.TRUE);
			}
		}
		//已分发到座席，判断是否超过处理超时时间
		else if(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL").equals(task.getTaskStatus())) {
			String toAgentTime = task.getRouteTime();
			// A blank or null route time leaves the map empty, so the task is not treated as
			// overdue.
			if(StringUtils.trimToNull(toAgentTime) != null){
				Calendar calendar = Calendar.getInstance();
			    // The route time must be in yyyy-MM-dd HH:mm:ss form to be parsed.
			    calendar.setTime(DateUtil.stringToDate(toAgentTime, "yyyy-MM-dd HH:mm:ss"));
			    // The limit is read as whole seconds, e.g. route time 10:00:00 with limit 600
			    // gives a deadline of 10:10:00.
			    calendar.add(Calendar.SECOND, Integer.parseInt(SysParamUtil.getSysParam("MEDIAIN_DEALTIME_LIMIT")));
			    
			    Calendar nowInstance=Calendar.getInstance();
			    nowInstance.setTime(new Date());
			    
			    // The deadline must lie strictly before now; until it has passed, the map stays
			    // empty.
			    if(calendar.before(nowInstance)){
			    	operationMap.put(OPERATION_REDISPATCH, Boolean.TRUE);
					operationMap.put(OPERATION_CANCEL, Boolean.TRUE);
			    }
			   
			}
		}
		return operationMap;
	}

	/**
	 * 获取操作结构
	 * @param task
	 * @return
	 */
	public static String getOperationStruct(RouteTask task){
		Map operationMap = permit(task);
		StringBuffer sb = new StringBuffer();
		// Example: a task waiting to be dispatched yields
		// {permitDispatch:true,permitCancel:false,permitRedispatch:false}.
		sb.append("{");
		sb.append(OPERATION_DISPATCH).append(":").append(RouteTaskStatusUtil.permit(operationMap, OPERATION_DISPATCH));
		sb.append(",");
		sb.append(OPERATION_CANCEL).append(":").append(RouteTaskStatusUtil.permit(operationMap, OPERATION_CANCEL));
		sb.append(",");
		sb.append(OPERATION_REDISPATCH).append(":").append(RouteTaskStatusUtil.permit(operationMap, OPERATION_REDISPATCH));
		sb.append("}");
		operationMap = null;
		return sb.toString();
	}
	/*
	 * 是否是异常分发订单
	 */
	public static boolean isRouteTaskUnNormal(RouteTask task) {
		// Checks dispatch, then cancel, then redispatch, and returns true on the first one that is
		// allowed.
		Map operationMap = permit(task);
		if(permit(operationMap, OPERATION_DISPATCH)) {
			operationMap = null;
			return true;
		}else if(permit(operationMap,OPERATION_CANCEL)) {
			operationMap = null;
			return true;
		}else if(permit(operationMap,OPERATION_REDISPATCH)) {
			operationMap = null;
			return true;
		}
		operationMap = null; 
		return false;
	}
}
