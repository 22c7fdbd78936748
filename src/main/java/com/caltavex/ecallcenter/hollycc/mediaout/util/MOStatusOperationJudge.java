/*
 * Derives which of five operations a MediaOut task allows, from its status and, for some statuses,
 * its planned end time or routing counts. permit(MediaOut) builds a map that holds Boolean.TRUE
 * for each allowed operation name; an absent key means not allowed. The two-argument permit
 * overloads read one key from a fresh or a precomputed map, getOperationStruct renders all five as
 * text, and isMediaOutNormal tells whether any operation is allowed. MediaOutManagerImpl filters
 * its batch dispatch, cancel and resend through permit(mediaOut, operation).
 */
package com.caltavex.ecallcenter.hollycc.mediaout.util;

import com.caltavex.ecallcenter.hollycc.mediaout.model.MediaOut;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.service.util.ConstantConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Description: 多媒体外呼状态操作判断</p>
 * <p>Description: 根据多媒体外呼任务状态判断其可操作性</p>
 */
public class MOStatusOperationJudge {
	// 调用方式
	public static final String OPERATION_DISPATCH = "permitDispatch";
	/**
	 * These names are both the map keys and the labels written by getOperationStruct, so renaming
	 * one also changes that text.
	 */
	public static final String OPERATION_CANCEL = "permitCancel";
	public static final String OPERATION_REDISPATCH = "permitRedispatch";
	public static final String OPERATION_RESEND = "permitReSend";
	public static final String OPERATION_DELETE = "permitDelete";
	
	/**
	 * 多媒体外呼任务状态判断
	 * @param mediaOut
	 * @param operation
	 * @return
	 */
	public static boolean permit(MediaOut mediaOut,String operation){
		// The map is rebuilt from the task on every call. To check several operations on one task,
		// pass a map from permit(MediaOut) to permit(Map, String) instead of deriving it again.
		Map operationMap = permit(mediaOut);
		boolean retValue = false;
		// A missing key, as for any operation the status does not grant, gives false.
		if(operationMap.get(operation) != null){
			retValue = ((Boolean)operationMap.get(operation)).booleanValue();
			operationMap = null;
		}
		return retValue;
	}
	
	/**
	 * 多媒体外呼任务状态判断
	 * @param operationMap
	 * @param operation
	 * @return
	 */
	public static boolean permit(Map operationMap,String operation){
		boolean retValue = false;
		// A null map is treated as granting nothing.
		if(operationMap == null)
			return false;
		if(operationMap.get(operation) != null){
			retValue = ((Boolean)operationMap.get(operation)).booleanValue();
			operationMap = null;
		}
		return retValue;
	}
	
	/**
	 * 多媒体外呼根据状态设置所有可操作性
	 * @param mediaOut
	 * @return
	 */
	public static Map permit(MediaOut mediaOut){
		// Status rules: CC_TASKSTATUS_WAITDISPATCH grants dispatch and delete, or cancel and
		// delete once the plan end has passed. CC_TASKSTATUS_WAITROUT grants redispatch, cancel
		// and delete only when routes >= retrys; both are read with Integer.parseInt, so a
		// non-numeric value throws NumberFormatException. For example, retrys "3" with routes "3"
		// grants all three, while routes "2" grants none. CC_TASKSTATUS_OVERSENDTIMES grants
		// resend and delete, CC_TASKSTATUS_OVERTIMECANEL grants cancel and delete, and
		// CC_TASKSTATUS_WAITSEND grants nothing.
		Map operationMap = new HashMap();
		// 等待分发
		if(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDISPATCH").equals(mediaOut.getTaskStatus())){
			// A waiting-dispatch task with no planned end time can be dispatched or deleted, with
			// no time check.
			if(StringUtils.trimToNull(mediaOut.getPlanEndTime()) != null){
				Calendar calendar1 = Calendar.getInstance();
				calendar1.setTime(DateUtil.stringToDate(mediaOut.getPlanEndTime(), "yyyy-MM-dd HH:mm:ss"));
				Calendar calendar2 = Calendar.getInstance();
				// A plan end strictly before now switches the task from dispatch to cancel. With a
				// plan end of 10:00, cancel is allowed at 10:05, while dispatch is still allowed
				// at 09:59 or at exactly 10:00.
				calendar2.setTime(new Date());
				// if当前时间 > 外呼结束时间
				if(calendar1.before(calendar2)){
					// 应用取消
					operationMap.put(OPERATION_CANCEL,Boolean.TRUE);
					// 删除
					operationMap.put(OPERATION_DELETE,Boolean.TRUE);
				}else{ // if当前时间 <= 外呼结束时间
					// 分发
					operationMap.put(OPERATION_DISPATCH,Boolean.TRUE);
					// 删除
					operationMap.put(OPERATION_DELETE,Boolean.TRUE);
				}
			}else{
				// 分发
				operationMap.put(OPERATION_DISPATCH,Boolean.TRUE);
				// 删除
				operationMap.put(OPERATION_DELETE,Boolean.TRUE);
			}
		}else if(ConstantConfig.getProperty("CC_TASKSTATUS_WAITROUT").equals(mediaOut.getTaskStatus())){ // 未成功待路由
			// 最大外呼次数
			int retrys = Integer.parseInt(mediaOut.getRetrys());
			// 已经路由次数
			int routes = Integer.parseInt(mediaOut.getRoutes());
			// if已经路由次数 >= 最大外呼次数
			if(routes >= retrys){
				// 重新分发
				operationMap.put(OPERATION_REDISPATCH,Boolean.TRUE);
				// 应用取消
				operationMap.put(OPERATION_CANCEL,Boolean.TRUE);
				// 删除
				operationMap.put(OPERATION_DELETE,Boolean.TRUE);
			}
		}else if(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL").equals(mediaOut.getTaskStatus())){ // 等待处理
			// 呼入时间
			String toAgentTime = null;
			if(StringUtils.trimToNull(toAgentTime) != null){
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(DateUtil.stringToDate(toAgentTime, "yyyy-MM-dd HH:mm:ss"));
				// 最长处理时间间隔限制，单位：秒
				calendar.add(Calendar.SECOND,Integer.parseInt(SysParamUtil.getSysParam("MEDIAOUT_DEALTIME_LIMIT")));
				Calendar nowInstance = Calendar.getInstance();
				nowInstance.setTime(new Date());
				// if呼入时间 ～ 当前时间 差超过规定值
				if(calendar.before(nowInstance)){
					// 重新分发
					operationMap.put(OPERATION_REDISPATCH,Boolean.TRUE);
					// 应用取消
					operationMap.put(OPERATION_CANCEL,Boolean.TRUE);
					// 删除
					operationMap.put(OPERATION_DELETE,Boolean.TRUE);
				}
			}
		}else if(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND").equals(mediaOut.getTaskStatus())){ // 等待发送
			/* 无可做相关操作 */
		}else if(ConstantConfig.getProperty("CC_TASKSTATUS_OVERSENDTIMES").equals(mediaOut.getTaskStatus())){ // 超过最大外呼次数
			// 重新发送
			operationMap.put(OPERATION_RESEND,Boolean.TRUE);
			// 删除
			operationMap.put(OPERATION_DELETE,Boolean.TRUE);
		}else if(ConstantConfig.getProperty("CC_TASKSTATUS_OVERTIMECANEL").equals(mediaOut.getTaskStatus())){ // 超时取消
			// 应用取消
			operationMap.put(OPERATION_CANCEL,Boolean.TRUE);
			// 删除
			operationMap.put(OPERATION_DELETE,Boolean.TRUE);
		}
		// Only Boolean.TRUE values are ever stored, and a status that matches none of the branches
		// gets an empty map.
		return operationMap;
	}
	
	/**
	 * 得到操作状态.<br>
	 * 返回的状态的格式：{permitDispatch:true/false,permitCancel:true/false,permitRedispatch:true/false,permitReSend:true/false,permitDelete:true/false}
	 * @param mediaOut
	 * @return
	 */
	public static String getOperationStruct(MediaOut mediaOut){
		// For a CC_TASKSTATUS_OVERSENDTIMES task this yields
		// {permitDispatch:false,permitCancel:false,permitRedispatch:false,permitReSend:true,permitDelete:true}.
		Map operationMap = permit(mediaOut);
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append(OPERATION_DISPATCH).append(":").append(permit(operationMap,OPERATION_DISPATCH));
		sb.append(",");
		sb.append(OPERATION_CANCEL).append(":").append(permit(operationMap,OPERATION_CANCEL));
		sb.append(",");
		sb.append(OPERATION_REDISPATCH).append(":").append(permit(operationMap,OPERATION_REDISPATCH));
		sb.append(",");
		sb.append(OPERATION_RESEND).append(":").append(permit(operationMap,OPERATION_RESEND));
		sb.append(",");
		sb.append(OPERATION_DELETE).append(":").append(permit(operationMap,OPERATION_DELETE));
		sb.append("}");
		return sb.toString();
	}
	
	/**
	 * 判断多媒体外呼任务是否处于正常可操作状态
	 * @param mediaOut
	 * @return
	 */
	public static boolean isMediaOutNormal(MediaOut mediaOut){
		// The map only ever holds TRUE values under the five names, so this returns true exactly
		// when the map is non-empty, whatever the order of the checks.
		Map operationMap = permit(mediaOut);
		if(permit(operationMap,OPERATION_DISPATCH)){
			operationMap = null;
			return true;
		}
		if(permit(operationMap,OPERATION_CANCEL)){
			operationMap = null;
			return true;
		}
		if(permit(operationMap,OPERATION_REDISPATCH)){
			operationMap = null;
			return true;
		}
		if(permit(operationMap,OPERATION_DELETE)){
			operationMap = null;
			return true;
		}
		if(permit(operationMap,OPERATION_RESEND)){
			operationMap = null;
			return true;
		}
		operationMap = null;
		return false;
	}
}
